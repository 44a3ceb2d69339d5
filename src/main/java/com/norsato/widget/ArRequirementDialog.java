package com.norsato.widget;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import app.common.prefs.ArDeviceUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Tells the user that a special AR effect needs a stronger device. */
public class ArRequirementDialog {

    /** The device falls short of what the special effects need. */
    public static boolean shouldShow() {
        return !ArDeviceUtils.isHighEnd(ActivityThread.currentApplication());
    }

    /** 0 when the device meets the need; else 1, after the notice has been shown (if asked). */
    public static int show(Activity activity, boolean showNotice) {
        if (!shouldShow()) return 0;
        if (showNotice && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(R.string.ar_device_not_supported)
                    .setPositiveButton(R.string.ok, null).show();
        }
        return 1;
    }
}
