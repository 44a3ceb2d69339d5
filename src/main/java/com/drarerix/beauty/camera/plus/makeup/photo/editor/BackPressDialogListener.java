package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.DialogInterface;
import android.content.Intent;

/** "Leave the edit?" before a push or link opens: yes goes on to it, no stays in the edit. */
class BackPressDialogListener implements DialogInterface.OnClickListener {

    private final PScheActivity activity;
    private final Intent intent;

    BackPressDialogListener(PScheActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.handleSchemeIntent(intent);
        } else {
            activity.finish();
        }
    }
}
