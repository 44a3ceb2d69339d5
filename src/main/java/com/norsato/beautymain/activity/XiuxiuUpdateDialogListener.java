package com.norsato.beautymain.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The outside editing app is too old: "update" opens its store page.
 */
final class XiuxiuUpdateDialogListener implements DialogInterface.OnClickListener {
    private final BeautyActivity activity;

    XiuxiuUpdateDialogListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + Go2XiuxiuTask.XIUXIU_PACKAGE)));
            } catch (ActivityNotFoundException e) {
                // No store app on the device: the dialog just closes.
            }
        }
    }
}
