/*
 * A ring-shaped light marker drawn over a picture and moved by one finger. setCenter and setRadius
 * place it, the two alpha setters and playShowAnimation change only how it is drawn, and
 * onTouchEvent moves the centre for as long as a drag that began inside the ring lasts. Each such
 * move is passed to the listener with the new centre and a width derived from the radius. The
 * drawn alpha is paintAlpha times alphaRatio, and the drawn size is radius times showScale.
 */
package com.norsato.beautymain.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The relight page's light: a ring over the picture that a finger drags; each move is reported
 * with the light's centre and width.
 */
public class LightSourceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Both alpha factors start at 1, so the ring is fully opaque until either setter lowers it.
     */
    private float paintAlpha = 1f;
    private float alphaRatio = 1f;
    /**
     * Starts at 1, so the ring shows at full size unless playShowAnimation is running.
     */
    private float showScale = 1f;
    private boolean dragging;
    private LightSourceListener listener;

    public interface LightSourceListener {
        /** The light moved: its centre (view pixels) and width (the ring's radius * 2 / 1.5). */
        void onLightSourceUpdated(float x, float y, float width);
    }

    public LightSourceView(Context context) {
        this(context, null);
    }

    public LightSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 2dp stroke turned into pixels: at density 3 it is 6 pixels wide.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** The ring's own alpha (0..1). */
    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
        invalidate();
    }

    /** A fade over the ring's alpha (0..1), as the guide animates it. */
    public void setAlphaRatio(float ratio) {
        alphaRatio = ratio;
        invalidate();
    }

    public void setOnLightSourceChangedListener(LightSourceListener listener) {
        this.listener = listener;
    }

    /** The ring grows from nothing to its size. */
    public void playShowAnimation() {
        // Runs showScale from 0 to 1 over 300 ms, redrawing on each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300L);
        animator.addUpdateListener(animation -> {
            showScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0f) {
            return;
        }
        // The product is clamped to 0..1 and then mapped to 0..255: paintAlpha 0.8 times
        // alphaRatio 0.5 gives 0.4, which becomes 102.
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, paintAlpha * alphaRatio))));
        canvas.drawCircle(centerX, centerY, radius * showScale, paint);
        // A small inner ring at one sixth of the outer radius marks the centre.
        canvas.drawCircle(centerX, centerY, radius * showScale / 6f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only if the finger lands within the unscaled radius. Returning
                // false for a touch outside the ring declines the gesture, so the rest of it is
                // not delivered here.
                dragging = Math.hypot(event.getX() - centerX, event.getY() - centerY) <= radius;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setCenter(event.getX(), event.getY());
                    if (listener != null) {
                        // Width is radius * 2 / 1.5: a radius of 60 reports a width of 80.
                        listener.onLightSourceUpdated(centerX, centerY, radius * 2f / 1.5f);
                    }
                }
                return true;
            default:
                // Up, cancel and every other action end the drag.
                dragging = false;
                return true;
        }
    }
}
