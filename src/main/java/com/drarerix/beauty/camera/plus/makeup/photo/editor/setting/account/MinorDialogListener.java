/*
 * Dismisses the under-age notice on any button click and does nothing else.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.content.DialogInterface;

/** The under-age notice: closing it closes the notice. */
class MinorDialogListener implements DialogInterface.OnClickListener {

    private final InfomationActivity activity;

    MinorDialogListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
