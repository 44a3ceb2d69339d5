package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.arch.lifecycle.Observer;

/** The home's title text, as the view model posts it. */
class HomeDataObserver implements Observer<Object> {

    private final ActivityHome activity;

    HomeDataObserver(ActivityHome activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        if (data != null) {
            activity.setTitleText(String.valueOf(data));
        }
    }
}
