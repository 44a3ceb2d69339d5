package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.arch.lifecycle.Observer;

/** Goes home (or stays, while the ad's web page is in front) when the view model says so. */
class GoHomeObserver implements Observer<Object> {

    private final SplashActivity activity;

    GoHomeObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        activity.goHomeOrResume();
    }
}
