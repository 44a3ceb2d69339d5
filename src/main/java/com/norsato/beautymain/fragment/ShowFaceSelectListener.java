/*
 * Connects the beauty processor's post-process callback to the fragment's face-select task, which
 * runs on the UI thread.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * Once the picture is drawn, the face picker opens.
 */
final class ShowFaceSelectListener implements BeautyProcessor.PostProcessListener {
    private final BaseOpenGLMultiFaceFragment fragment;

    ShowFaceSelectListener(BaseOpenGLMultiFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostProcess(Bitmap result) {
        // The drawn bitmap is not used here, so it is recycled at once to free its pixels.
        if (result != null) {
            result.recycle();
        }
        Activity activity = fragment.getActivity();
        // Without an activity or a prepared task, the picker does not open.
        if (activity != null && fragment.faceSelectTask != null) {
            activity.runOnUiThread(fragment.faceSelectTask);
        }
    }
}
