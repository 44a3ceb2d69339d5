/*
 * Lets the mode bar ask whether a switch is allowed, then report the new camera and tab modes.
 */
package com.elrovio.camera;

import com.elrovio.camera.mvp.CameraState;

/**
 * The capture mode bar's listener.
 */
public interface CameraStateCallback {

    boolean canSwitchMode();

    void onModeChanged(@CameraState.Mode int cameraMode, @CameraState.Mode int tabMode, boolean suspendPreview);
}
