/*
 * Counterpart of NoFaceTipHideTask: makes the face-rect hint visible, reaching the activity
 * through the given face detect listener.
 */
package com.elrovio.camera;

import android.view.View;

/**
 * Shows the "no face" hint over the preview.
 */
class NoFaceTipShowTask implements Runnable {
    private final ActivityCamera.FaceDetectListener listener;

    NoFaceTipShowTask(ActivityCamera.FaceDetectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.getActivity().binding.faceRectHint.setVisibility(View.VISIBLE);
    }
}
