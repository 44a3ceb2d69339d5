package com.norsato.beautymain.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * After a saved photo: the invitation to share the app with friends. Its button hands the app's
 * store link to the system's share sheet. reset() closes an invitation still open from before.
 */
public class ShareHelper {

    private static final ShareHelper INSTANCE = new ShareHelper();

    private Dialog dialog;

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.share_app_invite)
                .setPositiveButton(R.string.share_app, (d, which) -> {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.software_grade_url));
                    try {
                        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
