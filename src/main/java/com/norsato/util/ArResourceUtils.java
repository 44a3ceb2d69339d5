package com.norsato.util;

import android.content.Context;

import java.io.File;

/**
 * The files that AR materials share. A 3D material draws with the shared 3D resources, which are
 * kept under the app's files in "ar/3d"; they are made ready before such a material is applied.
 */
public class ArResourceUtils {

    public static boolean prepare3dResources(Context context) {
        File dir = new File(context.getFilesDir(), "ar" + File.separator + "3d");
        return dir.isDirectory() || dir.mkdirs();
    }
}
