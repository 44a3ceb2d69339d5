package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;

/** The AR DIY materials' state on the device. */
public class ArMaterialUtil {

    private static final String PREFS = "ar_diy_materials";

    /** A material of no known group came with a newer DIY list than this version knows. */
    public static boolean isUnsupported(ArDiyMaterial material) {
        return material.getGroupNumber() <= 0;
    }

    public static boolean isDownloaded(ArDiyMaterial material) {
        return material.getIsDownload() == 1;
    }

    /** Keeps the material as its group's last one used, before it is applied. */
    public static void prepareMaterial(Context context, int groupNumber, ArDiyMaterial material) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("last_" + groupNumber, material.getId()).apply();
    }
}
