package com.elrovio.camera;

import com.norsato.widget.ActionFlow;

/** The paid filter dialog before the share: the flow goes on only once the filter is unlocked. */
class ShareFilterDialogCallback implements PremiumFilterDialog.OnUnlockListener {
    private final ArVideoConfirmActivity activity;
    private final ActionFlow flow;

    ShareFilterDialogCallback(ArVideoConfirmActivity activity, ActionFlow flow) {
        this.activity = activity;
        this.flow = flow;
    }

    @Override
    public void onUnlock(boolean isUnlock) {
        if (isUnlock && !activity.isFinishing()) {
            flow.proceed();
        }
    }
}
