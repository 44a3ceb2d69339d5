/*
 * Shows a single-choice dialog of three labels. VALUES and NAMES are parallel arrays, so position
 * i stands for VALUES[i] and its label. The current value is checked in advance, and a tap closes
 * the dialog and reports both the code and its shown name.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Picks the profile's gender: 1, 2, or 9 (keep secret). */
public class GenderPicker {

    public interface OnGenderPickedListener {
        void onPicked(int gender, String genderName);
    }

    private static final int[] VALUES = {1, 2, 9};
    private static final int[] NAMES = {R.string.male, R.string.female, R.string.keep_secret};

    public static void show(Activity activity, int current, OnGenderPickedListener listener) {
        String[] names = new String[NAMES.length];
        // Stays -1 when current is not in VALUES (for example 0), which leaves no item checked.
        int checked = -1;
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = activity.getString(NAMES[i]);
            if (VALUES[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPicked(VALUES[which], names[which]);
                })
                .show();
    }
}
