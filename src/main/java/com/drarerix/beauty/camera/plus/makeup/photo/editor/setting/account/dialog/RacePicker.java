/*
 * Shows a single-choice dialog of four labels. VALUES and NAMES are parallel arrays, so position i
 * stands for VALUES[i] and its label. The current value is checked in advance, and a tap closes
 * the dialog and reports both the code and its shown name.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Picks the profile's race: 1 to 3, or 9 (not revealed). */
public class RacePicker {

    public interface OnRacePickedListener {
        void onPicked(int race, String raceName);
    }

    private static final int[] VALUES = {1, 2, 3, 9};
    private static final int[] NAMES = {R.string.white_race, R.string.asian_race, R.string.black_race, R.string.do_not_reveal};

    public static void show(Activity activity, int current, OnRacePickedListener listener) {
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
