/*
 * Shows the six skin-tone names in a single-choice dialog with the current tone checked, and on a
 * tap closes it and reports the chosen tone with its name.
 */
package com.norsato.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Picks the profile's skin tone: 1 (fair) to 6 (dark). */
public class SkinTonePicker {

    public interface OnSkinTonePickedListener {
        void onPicked(int skinTone, String skinToneName);
    }

    /**
     * Row order is tone order: row i is tone i + 1.
     */
    private static final int[] NAMES = {R.string.skin_fair, R.string.skin_light, R.string.skin_medium,
            R.string.skin_olive, R.string.skin_brown, R.string.skin_dark};

    public static void show(Activity activity, int current, OnSkinTonePickedListener listener) {
        String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = activity.getString(NAMES[i]);
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, current - 1, (dialog, which) -> {
                    dialog.dismiss();
                    // Row 0 reports tone 1 with the first name.
                    listener.onPicked(which + 1, names[which]);
                })
                .show();
    }
}
