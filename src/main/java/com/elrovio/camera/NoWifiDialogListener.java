package com.elrovio.camera;

import android.content.DialogInterface;

import com.norsato.materialmanager.FilterDownloadChecker;

/**
 * The no-network notice for the segment model: closing it ends the check without a download.
 */
class NoWifiDialogListener implements DialogInterface.OnClickListener {
    private final ActivityCamera activity;
    private final FilterDownloadChecker.DownloadCallback checker;

    NoWifiDialogListener(ActivityCamera activity, FilterDownloadChecker.DownloadCallback checker) {
        this.activity = activity;
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (checker != null) {
            checker.onComplete(null, false);
        }
    }
}
