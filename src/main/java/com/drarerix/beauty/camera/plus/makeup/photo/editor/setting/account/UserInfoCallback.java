package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** The profile after a login; the login screen has closed by then, so it only closes the waiting dialog. */
class UserInfoCallback implements AccountLoginManager.AccountCallback {

    private final LogActivity activity;

    UserInfoCallback(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SocialAccountBean account) {
        activity.dismissWaitingDialog();
    }

    @Override
    public void onFailure() {
        activity.dismissWaitingDialog();
    }
}
