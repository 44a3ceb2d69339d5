/*
 * Dismisses the dialog on any button; only the positive button finishes the activity, so cancel
 * keeps the collage open.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.content.DialogInterface;

/**
 * OK on "leave without saving?" closes the collage.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final CollageActivity activity;

    ExitConfirmListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
        }
    }
}
