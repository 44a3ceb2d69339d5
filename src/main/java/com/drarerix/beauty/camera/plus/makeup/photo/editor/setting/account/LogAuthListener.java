package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

/** The login screen's Google sign-in result: a refusal shows the login error. */
class LogAuthListener implements AccountSdkHelper.AuthListener {

    private final LogActivity activity;

    LogAuthListener(LogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissWaitingDialog();
        activity.onLoginError();
    }
}
