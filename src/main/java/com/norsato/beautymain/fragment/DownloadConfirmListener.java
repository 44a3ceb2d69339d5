package com.norsato.beautymain.fragment;

import android.content.DialogInterface;
import android.view.View;

/**
 * The "download the portrait model over mobile data?" dialog of the soft-focus swirl effect:
 * confirming starts the download, its row showing the progress.
 */
final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final SoftFocusFragment.EffectViewHolder holder;

    DownloadConfirmListener(SoftFocusFragment.EffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            holder.requestSegment();
            holder.downloadProgress.setVisibility(View.VISIBLE);
            holder.downloadSign.setVisibility(View.GONE);
        }
    }
}
