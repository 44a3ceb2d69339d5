package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import android.content.DialogInterface;

/** "Open the app?" from the settings' follow-us row, answered yes: the presenter opens it. */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    private final BeautySettingActivity activity;

    ConfirmDialogClickListener(BeautySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.followUsPresenter.onDialogConfirmed();
        }
    }
}
