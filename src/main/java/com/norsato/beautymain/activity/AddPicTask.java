/*
 * Runs in the background once the outside editing app returns. It decodes the exchange file that
 * Go2XiuxiuTask wrote and pushes it onto the image editor as a new edit step. It then closes the
 * dialog and refreshes the picture on the UI thread.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.ImageStackModel;

/**
 * The outside editing app is back: its picture becomes a new edit step, then the editor shows it.
 */
final class AddPicTask implements Runnable {
    private final BeautyActivity activity;
    private final String name;
    private final Dialog dialog;

    AddPicTask(BeautyActivity activity, String name, Dialog dialog) {
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Bitmap bitmap = InitDataTask.decode(Go2XiuxiuTask.exchangeFile(activity).getAbsolutePath());
        if (bitmap != null) {
            activity.imageEditor.pushImage(NativeBitmap.createBitmap(bitmap), false, new ImageStackModel("Xiuxiu"));
            // Only the native bitmap made from it is passed on, so the Java bitmap is freed right
            // after the push.
            bitmap.recycle();
        }
        // Runs even when decoding failed, so the dialog always closes; the refresh is skipped if
        // the screen is finishing.
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (!activity.isFinishing()) {
                activity.refreshImage();
            }
        });
    }
}
