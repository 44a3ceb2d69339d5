package com.norsato.beautymain.activity;

import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

/**
 * The editor's tab buttons: "Edit" shows the picture-tool strip, the others the beauty strip. A
 * tap by the user (not a check made in code) also starts the delayed tab-click event.
 */
final class TabCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final BeautyActivity activity;

    TabCheckedChangeListener(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked || activity.baseTabFragment == null || activity.advanceTabFragment == null) {
            return;
        }
        boolean baseEdit = button == activity.baseEditButton;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.show(baseEdit ? activity.baseTabFragment : activity.advanceTabFragment);
        transaction.hide(baseEdit ? activity.advanceTabFragment : activity.baseTabFragment);
        transaction.commitAllowingStateLoss();
        BeautyActivity.postDelayedEditFrom(activity, "beauty_editclk", baseEdit && activity.tabListenerEnabled);
    }
}
