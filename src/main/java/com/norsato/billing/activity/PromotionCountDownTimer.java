/*
 * Each tick writes the time left, formatted by the activity, into the page's countdown text. At
 * the end the text is set to zero directly, since the last tick can come before zero.
 */
package com.norsato.billing.activity;

import android.os.CountDownTimer;

/** Counts down the configured promotion's end on the page, down to "0:0:0". */
final class PromotionCountDownTimer extends CountDownTimer {
    private final PremiumOld activity;

    PromotionCountDownTimer(PremiumOld activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.binding.countdownText.setText(activity.formatDuration(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.binding.countdownText.setText("0:0:0");
    }
}
