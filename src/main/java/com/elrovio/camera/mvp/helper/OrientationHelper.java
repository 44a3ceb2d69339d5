/*
 * Listens to the orientation sensor and turns one container against the device's rotation, snapped
 * to 0, 90, 180 or 270 degrees. update creates the listener on its first call, and release stops
 * it, so a later update starts a new one.
 */
package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.View;

import com.elrovio.camera.mvp.CameraParamsModel;

/**
 * Follows the device's rotation (0, 90, 180 or 270 degrees) and turns the rotating controls with
 * it, as the screen itself stays in portrait.
 */
public class OrientationHelper {

    private final View rotateContainer;
    private OrientationEventListener listener;
    /**
     * The last snapped rotation; it stays 0 when the sensor cannot report.
     */
    private int orientation;

    public OrientationHelper(View rotateContainer) {
        this.rotateContainer = rotateContainer;
    }

    public void update(Activity activity, CameraParamsModel params) {
        // Only the first call, or the first one after release, creates and enables a listener.
        if (listener == null) {
            listener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Snaps to the nearest quarter turn: 44 gives 89/90*90 = 0, 46 gives 90, and
                    // 350 gives 395/90*90 = 360, which % 360 wraps to 0.
                    int rounded = ((degrees + 45) / 90 * 90) % 360;
                    if (rounded != orientation) {
                        orientation = rounded;
                        // The rotation is negated so the controls counter the device's turn and
                        // stay upright.
                        rotateContainer.setRotation(-rounded);
                    }
                }
            };
            // Without a usable sensor the listener is kept but never enabled, so later updates do
            // not retry.
            if (listener.canDetectOrientation()) {
                listener.enable();
            }
        }
        // The last known rotation is applied again on each call, not only when the listener first
        // reports.
        rotateContainer.setRotation(-orientation);
    }

    /** Stops following the rotation; the screen is going away. */
    public void release() {
        if (listener != null) {
            // Cleared so that the next update builds and enables a fresh listener.
            listener.disable();
            listener = null;
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
