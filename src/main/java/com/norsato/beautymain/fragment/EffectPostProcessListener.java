package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.graphics.Bitmap;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The effect was run on the picture: an apply takes the result, then the given step runs on the
 * UI thread.
 */
final class EffectPostProcessListener implements BeautyProcessor.PostProcessListener {
    private final BaseOpenGLFragment fragment;
    private final Runnable next;

    EffectPostProcessListener(BaseOpenGLFragment fragment, Runnable next) {
        this.fragment = fragment;
        this.next = next;
    }

    @Override
    public void onPostProcess(Bitmap result) {
        if (next instanceof ApplyEffectRunnable) {
            ((ApplyEffectRunnable) next).setResult(result);
        } else if (result != null) {
            result.recycle();
        }
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(next);
        }
    }
}
