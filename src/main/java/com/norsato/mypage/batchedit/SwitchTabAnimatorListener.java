package com.norsato.mypage.batchedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the indicator has slid under the new tab, the switch's listener hears of the change.
 */
class SwitchTabAnimatorListener extends AnimatorListenerAdapter {
    private final BatchEditSwitchTab tab;

    SwitchTabAnimatorListener(BatchEditSwitchTab tab) {
        this.tab = tab;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!tab.previousMode.equals(tab.currentMode) && tab.modeSwitchListener != null) {
            tab.modeSwitchListener.onModeSwitched(tab.previousMode, tab.currentMode);
        }
    }
}
