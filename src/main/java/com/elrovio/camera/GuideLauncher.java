package com.elrovio.camera;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.norsato.util.MtGuideDialog;

/** The camera's first-use guide: shown once, then the "camera_guide" flag that FilterPreferences reads goes off. */
class GuideLauncher {

    static void show(FragmentActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new MtGuideDialog.Builder().build().show(activity.getSupportFragmentManager(), "CAMERA_GUIDE_DIALOG");
        activity.getSharedPreferences("filter_prefs", Context.MODE_PRIVATE).edit().putBoolean("camera_guide", false).apply();
    }
}
