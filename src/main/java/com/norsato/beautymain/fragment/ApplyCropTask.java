package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * Applies the crop page off the UI thread: the cropped picture becomes one step of the edit
 * history, then the page leaves as applied.
 */
final class ApplyCropTask implements Runnable {
    private final CropFragment fragment;
    private final String name;

    ApplyCropTask(CropFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Bitmap result = fragment.cropView.getResultBitmap();
        if (result != null) {
            ImageStackModel model = new ImageStackModel();
            model.setEditType(fragment.getEditType());
            fragment.nativeController.getFaceEditManager().pushImage(NativeBitmap.createBitmap(result), false, model);
        }
        if (fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> fragment.closeModule(result != null));
        }
    }
}
