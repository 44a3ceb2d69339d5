package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * Applies the crop-and-rotate page off the UI thread: the turned, mirrored and cropped picture
 * becomes one step of the edit history (its model tells which of the two changed), then the page
 * leaves as applied.
 */
final class ApplyCropRotateTask implements Runnable {
    private final CropRotateFragment fragment;
    private final String name;
    private final boolean rotated;
    private final boolean mirrored;

    ApplyCropRotateTask(CropRotateFragment fragment, String name, boolean rotated, boolean mirrored) {
        this.fragment = fragment;
        this.name = name;
        this.rotated = rotated;
        this.mirrored = mirrored;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Bitmap result = fragment.binding.cropView.getResultBitmap();
        if (result != null) {
            ImageStackModel model = new ImageStackModel();
            model.setEditType(fragment.getEditType());
            model.setOperaMode((rotated ? 1 : 0) | (mirrored ? 2 : 0));
            fragment.rotateNativeController.getFaceEditManager().pushImage(NativeBitmap.createBitmap(result), false, model);
        }
        if (fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> fragment.closeModule(result != null));
        }
    }
}
