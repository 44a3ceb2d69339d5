package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

/** The camera session's last capture, kept between the camera and its confirm and edit screens. */
public class CameraSessionManager {

    private static final CameraSessionManager INSTANCE = new CameraSessionManager();
    private Bitmap lastCapture;

    public static CameraSessionManager getInstance() {
        return INSTANCE;
    }

    public Bitmap getLastCapture() {
        return lastCapture;
    }

    public void setLastCapture(Bitmap bitmap) {
        lastCapture = bitmap;
    }

    public void clear() {
        lastCapture = null;
    }

    public void reset() {
        clear();
    }

    public void release() {
        clear();
    }
}
