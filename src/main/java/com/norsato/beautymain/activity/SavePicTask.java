/*
 * Saves the edited picture on a background thread, then reports back on the UI thread. The
 * editor's effect bitmap is written as a quality-95 JPEG to savePicPath. Only if that works is it
 * written again through the content resolver into savePicUri, so success means every attempted
 * write succeeded. A missing or recycled bitmap counts as a failed save. Unless the screen is
 * finishing, the UI step records save statistics on success and calls saveAndShare with the edited
 * flag and the outcome.
 */
package com.norsato.beautymain.activity;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the edited picture (JPEG) to savePicPath, and also into savePicUri when the caller gave
 * one, then shows the share page with the outcome.
 */
final class SavePicTask implements Runnable {
    private final BeautyActivity activity;
    private final String name;
    private final boolean edited;

    SavePicTask(BeautyActivity activity, String name, boolean edited) {
        this.activity = activity;
        this.name = name;
        this.edited = edited;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Bitmap bitmap = activity.imageEditor == null ? null : activity.imageEditor.getEffectBitmap();
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            try (OutputStream out = new FileOutputStream(activity.savePicPath)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                saved = false;
            }
            if (saved && activity.savePicUri != null) {
                try (OutputStream out = activity.getContentResolver().openOutputStream(activity.savePicUri)) {
                    // A null stream from the resolver counts as failure, so a successful file
                    // write can still end as not saved.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException | SecurityException e) {
                    saved = false;
                }
            }
        }
        final boolean success = saved;
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            if (success) {
                activity.collectSaveStatistics();
            }
            activity.saveAndShare(edited, success);
        });
    }
}
