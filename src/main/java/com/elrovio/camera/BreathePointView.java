/*
 * Shows the elapsed recording time as text after a bullet and starts an endless alpha pulse on the
 * first time update; stop ends the pulse and restores full opacity.
 */
package com.elrovio.camera;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/** The recording's time so far, with a point that breathes (fades in and out) while recording. */
public class BreathePointView extends AppCompatTextView {

    private ObjectAnimator breathe;

    public BreathePointView(Context context) {
        this(context, null);
    }

    public BreathePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Time in milliseconds, shown as m:ss. */
    public void setTime(long timeMs) {
        // Integer division drops the part of a second: 75500 ms gives 75 s, shown as 1:15. Minutes
        // are not capped at 59.
        long seconds = timeMs / 1000;
        setText(String.format(Locale.US, "● %d:%02d", seconds / 60, seconds % 60));
        // Only the first call builds the animator, so later ticks keep one pulse running; after
        // stop, the next tick starts a new one.
        if (breathe == null) {
            breathe = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            breathe.setDuration(800L);
            breathe.setRepeatCount(ValueAnimator.INFINITE);
            breathe.setRepeatMode(ValueAnimator.REVERSE);
            breathe.start();
        }
    }

    public void stop() {
        if (breathe != null) {
            breathe.cancel();
            breathe = null;
        }
        setAlpha(1f);
    }
}
