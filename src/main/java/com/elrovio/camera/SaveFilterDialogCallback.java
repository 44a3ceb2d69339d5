package com.elrovio.camera;

import com.norsato.widget.ActionFlow;

/** The paid filter dialog before the save: the flow goes on only once the filter is unlocked. */
class SaveFilterDialogCallback implements PremiumFilterDialog.OnUnlockListener {
    private final ArVideoConfirmActivity activity;
    private final ActionFlow flow;

    SaveFilterDialogCallback(ArVideoConfirmActivity activity, ActionFlow flow) {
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
