/*
 * Shows the platform date picker, converting between the 1-based months callers use and the
 * 0-based months the picker uses.
 */
package com.norsato.widget.wheelview;

import android.app.Activity;
import android.app.DatePickerDialog;

/** Picks a date; months run from 1 to 12. */
public class DatePickerUtils {

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }

    public static void show(Activity activity, int year, int month, int day, OnDatePickedListener listener) {
        // For example, month 3 opens the picker on index 2 (March), and picking index 11 reports
        // 12. The listener must be non-null when a date is picked.
        new DatePickerDialog(activity, (view, y, m, d) -> listener.onDatePicked(y, m + 1, d), year, month - 1, day).show();
    }
}
