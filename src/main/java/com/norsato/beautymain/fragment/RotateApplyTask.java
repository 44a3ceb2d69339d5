package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * Applies the rotate page off the UI thread: the turned and mirrored picture becomes one step of
 * the edit history, then the page leaves through the base apply.
 */
final class RotateApplyTask implements Runnable {
    private final RotateFragment fragment;
    private final String name;

    RotateApplyTask(RotateFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Bitmap result = fragment.rotateView.getResultBitmap();
        if (result != null) {
            ImageStackModel model = new ImageStackModel();
            model.setEditType(fragment.getEditType());
            fragment.nativeController.getFaceEditManager().pushImage(NativeBitmap.createBitmap(result), false, model);
        }
        if (fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> {
                fragment.dismissLoading();
                RotateFragment.applyWithoutTask(fragment);
            });
        }
    }
}
