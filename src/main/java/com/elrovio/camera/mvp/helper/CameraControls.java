package com.elrovio.camera.mvp.helper;

import android.view.View;

/**
 * The camera's control layout (shutter, album and mode bar), shared by the tips and the presenter.
 */
public class CameraControls {

    private final View controlsLayout;

    public CameraControls(View controlsLayout) {
        this.controlsLayout = controlsLayout;
    }
}
