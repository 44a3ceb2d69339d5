package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.content.DialogInterface;

/** "Save the changes?" on leaving the profile: yes saves, no leaves without saving. */
class SaveConfirmListener implements DialogInterface.OnClickListener {

    private final InfomationActivity activity;

    SaveConfirmListener(InfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.presenter.save();
        } else {
            activity.returnToLogin();
        }
    }
}
