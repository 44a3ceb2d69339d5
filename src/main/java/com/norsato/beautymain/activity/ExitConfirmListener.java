/*
 * Click handler for the discard-edits dialog: any button closes the dialog, and only the positive
 * button goes on to leave the editor through exitEditor.
 */
package com.norsato.beautymain.activity;

import android.content.DialogInterface;

/**
 * "Discard the edits?": yes leaves the editor.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final BeautyActivity activity;

    ExitConfirmListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.exitEditor();
        }
    }
}
