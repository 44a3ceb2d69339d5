package com.norsato.beautymain.activity;

import android.view.View;

import com.norsato.push.PushDialog;

/**
 * The dialog that offers the external editing app: confirmed, it closes and the picture is handed
 * over for the chosen kind of edit.
 */
final class XiuxiuPushDialogListener implements View.OnClickListener {
    private final BeautyActivity activity;
    private final int editType;
    private final PushDialog dialog;

    XiuxiuPushDialogListener(BeautyActivity activity, int editType, PushDialog dialog) {
        this.activity = activity;
        this.editType = editType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BeautyActivity.startXiuxiuTaskFrom(activity, editType);
    }
}
