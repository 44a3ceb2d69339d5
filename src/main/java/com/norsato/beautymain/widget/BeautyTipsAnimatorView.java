/*
 * While started, fades its own alpha from full to half and back once a second, repeating without
 * end. Stopping cancels the fade and restores full alpha, and leaving the window stops it too.
 */
package com.norsato.beautymain.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The editor's help tip: it pulses while shown until it is tapped or stopped.
 */
public class BeautyTipsAnimatorView extends FrameLayout {
    private ObjectAnimator pulse;

    public BeautyTipsAnimatorView(Context context) {
        super(context);
    }

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTipAnimation() {
        // Stopping first keeps a second start from leaving the old endless animator running.
        stopTipAnimation();
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f, 1f);
        pulse.setDuration(1000L);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    public void stopTipAnimation() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // A cancel leaves the alpha wherever the pulse was, so the alpha is reset here to full.
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An endless animator keeps running until it is cancelled, so it is stopped when the view
        // leaves the window.
        stopTipAnimation();
        super.onDetachedFromWindow();
    }
}
