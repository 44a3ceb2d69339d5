package com.elrovio.camera;

/** The premium filter dialog's answer goes to the presenter's callback; an unlock refreshes the filters. */
class SelectDialogListener implements PremiumFilterDialog.SelectCallback {
    private final ActivityCamera activity;
    private final PremiumFilterDialog.SelectCallback callback;

    SelectDialogListener(ActivityCamera activity, PremiumFilterDialog.SelectCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onUnlock(boolean isUnlock) {
        if (callback != null) {
            callback.onUnlock(isUnlock);
        }
        if (isUnlock) {
            activity.updateFilterData();
        }
    }
}
