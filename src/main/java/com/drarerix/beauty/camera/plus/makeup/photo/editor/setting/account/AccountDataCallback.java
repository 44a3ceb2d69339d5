/*
 * Ends a social sign-in on LogActivity: both answers first close the waiting dialog, then branch.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** The social login's answer: a new account fills in its profile; a refusal shows the login error. */
class AccountDataCallback implements AccountLoginManager.AccountCallback {

    private final LogActivity activity;
    private final AccountData data;

    AccountDataCallback(LogActivity activity, AccountData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(SocialAccountBean account) {
        activity.dismissWaitingDialog();
        // On success, the AccountData flag, not the returned account, chooses between opening the
        // profile form and forceMarkCalled.
        if (data.isShowUserInfoForm()) {
            activity.openInfomationPage();
        } else {
            activity.forceMarkCalled();
        }
    }

    @Override
    public void onFailure() {
        activity.dismissWaitingDialog();
        // A failure shows the login error once the dialog is gone.
        activity.onLoginError();
    }
}
