package com.norsato.billing.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Counts down the new user's offer on the page; when it ends, the offer's title and countdown go. */
final class NewUserDiscountTimer extends CountDownTimer {
    private final PremiumOld activity;

    NewUserDiscountTimer(PremiumOld activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.binding.countdownText.setText(activity.formatDuration(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        activity.binding.countdownLayout.setVisibility(View.INVISIBLE);
        activity.binding.titleText.setText(R.string.sub_access_features);
    }
}
