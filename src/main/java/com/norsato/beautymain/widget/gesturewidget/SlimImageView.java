/*
 * Turns a one-finger drag into a push. Down records the start point, moves update the current
 * point, and up converts both ends from view to picture pixels with toImagePoint and reports them
 * with a strength taken from the drag's length against the tool's diameter. While a push is in
 * progress, onDraw outlines the tool's circle at the start and a line to the finger. With slimming
 * off, or with a second finger, a push in progress is ended and the event goes to
 * GestureImageView's handling.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture with a push tool: while slimming is on, one finger pushes the picture from where it
 * came down to where it is lifted; the push (its two ends in the picture's pixels and its strength)
 * is handed on.
 */
public class SlimImageView extends GestureImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlimListener slimListener;
    /**
     * In view pixels; it sets both the circle drawn and the length that counts as full strength.
     */
    private float slimRadius = 48f;
    private boolean slimEnabled = true;
    private boolean showSlimArea = true;
    private boolean showWindow = true;
    /**
     * A null start means no push is in progress; start and current are always set and cleared
     * together.
     */
    private PointF start;
    private PointF current;

    public interface OnSlimListener {
        void onSlimStart();

        void onSlimEnd();

        /** A push: its strength (0-1, its length against the tool's size) and its two ends. */
        void onSlimConfirm(float slimIntensity, @NonNull PointF leftPoint, @NonNull PointF rightPoint);
    }

    public SlimImageView(Context context) {
        this(context, null);
    }

    public SlimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlimListener(OnSlimListener listener) {
        slimListener = listener;
    }

    public void setSlimEnabled(boolean enabled) {
        slimEnabled = enabled;
    }

    /** The tool's radius on screen. */
    public void setSlimRadius(float radius, boolean showChange) {
        slimRadius = radius;
        invalidate();
    }

    public void setShowSlimArea(boolean show) {
        showSlimArea = show;
        invalidate();
    }

    /** The tool's circle stays shown after a size change (false: it goes). */
    public void setShowSlimAareaChangeAnim(boolean show) {
        invalidate();
    }

    public void setShowWindow(boolean show) {
        showWindow = show;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any push in progress is ended once here (onSlimEnd) without a confirm, and its state is
        // cleared.
        if (!slimEnabled || event.getPointerCount() > 1) {
            if (slimListener != null && start != null) {
                slimListener.onSlimEnd();
            }
            start = null;
            current = null;
            invalidate();
            // The result of the base view's handling is returned as-is.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At first, current is the same object as start; each move replaces it rather than
                // changing it.
                start = new PointF(event.getX(), event.getY());
                current = start;
                if (slimListener != null) {
                    slimListener.onSlimStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                current = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (slimListener != null && start != null) {
                    slimListener.onSlimEnd();
                    // The length is measured in view pixels, and the strength is length over the
                    // diameter, capped at 1; e.g. with radius 48, a 48 px drag gives 0.5 and a 120
                    // px drag gives 1.
                    float length = (float) Math.hypot(event.getX() - start.x, event.getY() - start.y);
                    // A drag of zero length ends the push without a confirm.
                    if (length > 0) {
                        // Both ends are mapped through the inverse draw matrix, so they are in
                        // picture pixels whatever the zoom.
                        float[] from = toImagePoint(start.x, start.y);
                        float[] to = toImagePoint(event.getX(), event.getY());
                        slimListener.onSlimConfirm(Math.min(1f, length / (2 * slimRadius)),
                                new PointF(from[0], from[1]), new PointF(to[0], to[1]));
                    }
                }
                start = null;
                current = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled push ends without a confirm.
                if (slimListener != null && start != null) {
                    slimListener.onSlimEnd();
                }
                start = null;
                current = null;
                break;
            default:
                break;
        }
        // Redrawn after every event, so the circle and line follow the finger and vanish when the
        // push ends.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (start != null && showSlimArea && showWindow) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(Color.WHITE);
            // Drawn in view coordinates, so the circle keeps its on-screen size at any zoom.
            canvas.drawCircle(start.x, start.y, slimRadius, paint);
            canvas.drawLine(start.x, start.y, current.x, current.y, paint);
        }
    }
}
