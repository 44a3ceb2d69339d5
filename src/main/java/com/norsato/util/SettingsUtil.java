/*
 * Opens the internal storage settings page through ToastUtils.openStorageCleaner.
 */
package com.norsato.util;

import android.app.Activity;

/** The system's settings pages. */
public class SettingsUtil {

    public static void openStorageSettings(Activity activity) {
        ToastUtils.openStorageCleaner(activity);
    }
}
