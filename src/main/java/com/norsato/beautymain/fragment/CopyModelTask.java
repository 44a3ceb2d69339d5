/*
 * Copies the model from assets into files/models on a worker thread, skipping the copy when the
 * file is already ready. It writes a .part file first and renames it into place. It then posts
 * onPreviewReady, whether the copy was skipped, done, or failed with an IOException; only a
 * missing context ends the task without posting.
 */
package com.norsato.beautymain.fragment;

import android.content.Context;
import com.meitu.library.util.Debug.Debug;
import foundation.common.helper.assets.ModelFileUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the enhancing model into the app's models folder from the app's assets (when it is not there
 * yet); then the preview can be made.
 */
final class CopyModelTask implements Runnable {
    private static final String MODEL_FILE = "GeneralEnhanceModelFile_10bit.bin";
    private final AIEnhanceFragment fragment;
    private final String name;

    CopyModelTask(AIEnhanceFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (!ModelFileUtils.isFileReady(context, MODEL_FILE)) {
            File folder = new File(context.getFilesDir(), "models");
            File target = new File(folder, MODEL_FILE);
            // Writing to a side file means a copy cut short never leaves a half-written file under
            // the final name.
            File partial = new File(folder, MODEL_FILE + ".part");
            try (InputStream in = context.getAssets().open(MODEL_FILE)) {
                // If the folder cannot be made, nothing is written and nothing is logged; the
                // preview still follows.
                if (folder.isDirectory() || folder.mkdirs()) {
                    try (OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // read gives -1 at end of stream, which ends the loop; a read of 0 also
                        // ends it.
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                    // A failed rename deletes the part file, so the next run starts the copy over.
                    if (!partial.renameTo(target)) {
                        partial.delete();
                    }
                }
            } catch (IOException e) {
                // On an IO error the exception is only logged and the partial copy is removed.
                Debug.c(e);
                partial.delete();
            }
        }
        // This is reached even after a failed copy, so onPreviewReady cannot assume the model file
        // exists.
        fragment.runOnUi(fragment::onPreviewReady);
    }
}
