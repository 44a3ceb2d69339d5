/*
 * Runnable that hides the activity's face-rect hint, reaching the activity through the face detect
 * listener it was built with.
 */
package com.elrovio.camera;

import android.view.View;

/**
 * Hides the "no face" hint.
 */
class NoFaceTipHideTask implements Runnable {
    private final ActivityCamera.FaceDetectListener listener;

    NoFaceTipHideTask(ActivityCamera.FaceDetectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.getActivity().binding.faceRectHint.setVisibility(View.GONE);
    }
}
