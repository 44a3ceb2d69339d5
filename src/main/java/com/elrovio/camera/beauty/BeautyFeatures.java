/*
 * Copies every file under the assets folder "enhance" into a folder of the same name in the app's
 * files dir, and reports the material as present once that folder holds any entry. A failed copy
 * deletes whatever files reached the folder, so a half copy is not taken as present.
 */
package com.elrovio.camera.beauty;

import android.content.Context;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The camera's beauty features' material: the enhance material, copied once from the assets ("enhance") to the files dir. */
public class BeautyFeatures {

    private static final String ENHANCE = "enhance";

    private static File enhanceDir(Context context) {
        return new File(context.getFilesDir(), ENHANCE);
    }

    public static boolean hasEnhanceMaterial() {
        // list() is null when the folder is missing, which gives false.
        String[] files = enhanceDir(BaseApplication.getApplication()).list();
        return files != null && files.length > 0;
    }

    public static void copyEnhanceMaterial(Context context) {
        File dir = enhanceDir(context);
        try {
            String[] names = context.getAssets().list(ENHANCE);
            // With no assets or no folder to write into, nothing is copied and nothing is deleted.
            if (names == null || names.length == 0 || !(dir.isDirectory() || dir.mkdirs())) {
                return;
            }
            byte[] buffer = new byte[8192];
            for (String name : names) {
                try (InputStream in = context.getAssets().open(ENHANCE + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    // read returns -1 at the end of the asset, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Debug.b("BeautyFeatures", e);
            File[] copied = dir.listFiles();
            if (copied != null) {
                for (File file : copied) {
                    file.delete();
                }
            }
        }
    }
}
