package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus;

import android.content.DialogInterface;

/** "Open the app?" answered yes: the presenter opens it and stops asking. */
class FollowDialogCallback implements DialogInterface.OnClickListener {

    private final FollowActivity activity;

    FollowDialogCallback(FollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.presenter.onDialogConfirmed();
        }
    }
}
