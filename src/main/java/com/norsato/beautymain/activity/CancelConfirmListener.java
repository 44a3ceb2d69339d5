package com.norsato.beautymain.activity;

import android.content.DialogInterface;

/**
 * The mosaic page's "discard the changes?" dialog: confirming leaves without applying.
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final MosActivity activity;

    CancelConfirmListener(MosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
