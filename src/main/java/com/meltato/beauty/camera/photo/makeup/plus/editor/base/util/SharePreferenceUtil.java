/*
 * Reads and writes int screen measures in private shared preferences under fixed keys; a missing
 * key reads as 0.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.util;

import android.content.Context;

/**
 * The editor's saved screen measures, in the preferences file "PHOTO_EDITOR_PRO_2019".
 */
public class SharePreferenceUtil {
    public static final String FILE_NAME = "PHOTO_EDITOR_PRO_2019";

    public static int getHeightOfNotch(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt("height_of_notch", 0);
    }

    public static int getHeightOfKeyboard(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt("height_of_keyboard", 0);
    }

    public static void setHeightOfKeyboard(Context context, int height) {
        // apply returns before the disk write, but later reads in this process see the new value
        // at once.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt("height_of_keyboard", height).apply();
    }
}
