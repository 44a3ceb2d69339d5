package com.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.action.PreferUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * Asks the user to move to the app's new version in the store, when the remote config names one.
 * Its default names none, so no dialog is shown.
 */
public class DialogTransfer {

    public static void showDialogUpdate(final Activity activity) {
        final String packageName = PreferUtils.getTransferPackage(activity);
        if (TextUtils.isEmpty(packageName) || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_update_title)
                .setMessage(R.string.dialog_update_message)
                .setPositiveButton(R.string.dialog_update_go, (d, which) -> {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(R.string.dialog_premium_cancel, null)
                .show();
    }
}
