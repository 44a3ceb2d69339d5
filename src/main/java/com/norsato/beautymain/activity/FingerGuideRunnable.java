/*
 * Centres the finger guide animation on the point the face-area layer reports and plays it. It
 * also turns off that layer's tap animation.
 */
package com.norsato.beautymain.activity;

import android.graphics.PointF;
import android.view.View;

/**
 * Shows the finger guide on the face-area layer, at the point it gives, while taps there do not
 * animate.
 */
final class FingerGuideRunnable implements Runnable {
    private final BeautyActivity activity;

    FingerGuideRunnable(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.faceHotAreaView == null || activity.fingerAnimationView == null) {
            return;
        }
        PointF point = activity.faceHotAreaView.getBillingPointF();
        activity.faceHotAreaView.setClickAnimationEnable(false);
        // Translation is offset by half the view's size so the guide's centre lands on the point;
        // for example, a 100-pixel-wide view at x 300 gets a translation of 250.
        activity.fingerAnimationView.setTranslationX(point.x - activity.fingerAnimationView.getWidth() / 2f);
        activity.fingerAnimationView.setTranslationY(point.y - activity.fingerAnimationView.getHeight() / 2f);
        activity.fingerAnimationView.setVisibility(View.VISIBLE);
        activity.fingerAnimationView.playAnimation();
    }
}
