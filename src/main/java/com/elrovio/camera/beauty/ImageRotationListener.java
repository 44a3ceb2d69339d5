package com.elrovio.camera.beauty;

import android.graphics.Color;

import com.elrovio.camera.widget.ConfirmImageView;

/** The movie picture turned on its side leaves room below it: the bottom bar lies over it, clear; else the bar is white. */
class ImageRotationListener implements ConfirmImageView.OnChangeListener {
    private final MovieActivity activity;

    ImageRotationListener(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean full) {
        activity.binding.bottomBarLayout.setBackgroundColor(full ? Color.TRANSPARENT : Color.WHITE);
    }
}
