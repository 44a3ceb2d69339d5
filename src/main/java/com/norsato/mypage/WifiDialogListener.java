/*
 * Handles the prompt shown before sharing over mobile data. Every button closes the dialog, and
 * only the positive one goes on to share.
 */
package com.norsato.mypage;

import android.content.DialogInterface;

import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.ArrayList;

/**
 * "Share over mobile data?": OK shares the marked photos as on Wi-Fi.
 */
class WifiDialogListener implements DialogInterface.OnClickListener {
    private final BeautyAlbumActivity activity;

    WifiDialogListener(BeautyAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        // getSelected(false) returns a copy and keeps the marks, so the grid still shows them
        // while the share-link dialog is open.
        for (CAImageInfo info : activity.adapter.getSelected(false)) {
            paths.add(info.getImagePath());
        }
        // Nothing opens when no photo is marked.
        if (!paths.isEmpty()) {
            activity.showShareLinkDialog(paths);
        }
    }
}
