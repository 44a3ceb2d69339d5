/*
 * Answers the mobile-data prompt for the segment model. The positive button starts the download
 * through the camera with the stored MD5, size text and label, no filter and true as the last
 * argument; any other button tells the checker the check ended with no filter and no download.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.content.DialogInterface;

import com.norsato.materialmanager.FilterDownloadChecker;

/**
 * "Download on mobile data?": "Update now" starts the segment model's download, "Later" ends
 * the check without it.
 */
class MobileDataDownloadListener implements DialogInterface.OnClickListener {
    private final ActivityCamera camera;
    private final Activity activity;
    private final FilterDownloadChecker.DownloadCallback checker;
    private final String serverFileMd5;
    private final String sizeText;
    private final String sizeLabel;

    MobileDataDownloadListener(ActivityCamera camera, Activity activity, FilterDownloadChecker.DownloadCallback checker,
                               String serverFileMd5, String sizeText, String sizeLabel) {
        this.camera = camera;
        this.activity = activity;
        this.checker = checker;
        this.serverFileMd5 = serverFileMd5;
        this.sizeText = sizeText;
        this.sizeLabel = sizeLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            camera.startFilterDownload(activity, null, checker, serverFileMd5, sizeText, sizeLabel, true);
        } else if (checker != null) {
            checker.onComplete(null, false);
        }
    }
}
