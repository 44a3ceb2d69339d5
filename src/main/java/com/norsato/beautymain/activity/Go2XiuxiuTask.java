/*
 * Hands the current edited picture to an outside editing app. On a background thread, run writes
 * the editor's effect bitmap as a quality-100 JPEG to a fixed exchange file. On the UI thread it
 * then closes the dialog. If the write worked and the screen is still open, it starts an
 * ACTION_EDIT on that file, limited to the app's package, with request code 46. exchangeFile is
 * shared with AddPicTask, which reads the same file back when the result arrives.
 */
package com.norsato.beautymain.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands the picture to the outside editing app: it is written to a shared file, which the app
 * edits in place; its result (request 46) is read back by AddPicTask.
 */
final class Go2XiuxiuTask implements Runnable {
    static final String XIUXIU_PACKAGE = "com.mt.mtxx.mtxx";
    static final int REQUEST_CODE = 46;
    private final BeautyActivity activity;
    private final String name;
    private final Dialog dialog;
    private final int editType;

    Go2XiuxiuTask(BeautyActivity activity, String name, Dialog dialog, int editType) {
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
        this.editType = editType;
    }

    static File exchangeFile(Context context) {
        // Uses the external cache and falls back to the internal cache when external storage is
        // unavailable; the file name is fixed, so each hand-off overwrites the previous one.
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "xiuxiu_exchange.jpg");
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        File file = exchangeFile(activity);
        Bitmap bitmap = activity.imageEditor == null ? null : activity.imageEditor.getEffectBitmap();
        boolean written = false;
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                written = false;
            }
        }
        // Copied into a final local because the lambda cannot capture the reassigned written
        // variable.
        final boolean ready = written;
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (!ready || activity.isFinishing()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_EDIT).setPackage(XIUXIU_PACKAGE)
                    .setDataAndType(Uri.fromFile(file), "image/*").putExtra("type", editType);
            try {
                activity.startActivityForResult(intent, REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // The app went away meanwhile: the editor stays as it is.
            }
        });
    }
}
