package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * Applies a GL module: a changed picture becomes a new edit step (with the module's type and
 * settings), then the module leaves and the editor shows the picture.
 */
final class ApplyEffectRunnable implements Runnable {
    private final BaseOpenGLFragment fragment;
    private Bitmap result;

    ApplyEffectRunnable(BaseOpenGLFragment fragment) {
        this.fragment = fragment;
    }

    void setResult(Bitmap result) {
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null && fragment.tuneController != null && fragment.tuneController.hasEffect()) {
            ImageStackModel model = new ImageStackModel();
            fragment.fillEffectParameters(model);
            FaceEditManager.getInstance().pushImage(NativeBitmap.createBitmap(result), false, model);
        }
        if (result != null) {
            result.recycle();
            result = null;
        }
        fragment.dismissLoading();
        fragment.closeModule(true);
    }
}
