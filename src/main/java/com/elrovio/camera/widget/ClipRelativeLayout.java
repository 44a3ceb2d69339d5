/*
 * Clips the drawing of its children to a band between the left and right strips. Each strip width
 * is scaled by a fraction that animateClip runs from 0 to 1.
 */
package com.elrovio.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that hides a strip at its left and right edges (under the scroll arrows). A new strip
 * width takes effect with a short animation.
 */
public class ClipRelativeLayout extends RelativeLayout {
    private int leftClip;
    private int rightClip;
    /**
     * Starts at 1 so strip widths apply in full before any animation. A width set with no redraw
     * shows at the next draw.
     */
    private float clipFraction = 1f;

    public ClipRelativeLayout(Context context) {
        this(context, null);
    }

    public ClipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLeftClip(int leftClip) {
        this.leftClip = leftClip;
    }

    public void setRightCip(int rightClip) {
        this.rightClip = rightClip;
    }

    public void animateClip() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200L);
        animator.addUpdateListener(a -> {
            clipFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // With leftClip 40 and the fraction at 0.5, the first 20 px stay hidden. When the
        // animation starts the strips are 0, so nothing is hidden.
        canvas.clipRect(leftClip * clipFraction, 0, getWidth() - rightClip * clipFraction, getHeight());
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
