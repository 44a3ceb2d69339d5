/*
 * Adds an aim circle to GestureImageView. While aiming is on and one finger is down, onTouchEvent
 * keeps the aim point at the finger in view coordinates, and onDraw draws a circle there. On lift,
 * the last point is turned into picture coordinates with toImagePoint, the radius is divided by
 * getDrawScale, and the listener is told. Events with more than one finger, and all events while
 * aiming is off, go to GestureImageView's own handling. Several setters and the listener methods
 * come in pairs of names that lead to the same effect.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture with an aim point: while aiming is on, one finger places a circle on the picture and
 * lifting it confirms the spot (its centre in the picture's pixels and its radius there).
 */
public class AimingImageView extends GestureImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AimingConfirmListener aimingListener;
    private AimPointDrawer aimPointDrawer;
    /**
     * In screen pixels; it is converted to picture pixels only when the aim is confirmed.
     */
    private float aimRadius = 24f;
    private boolean aimingEnabled = true;
    /**
     * This and showWindow must both be true, and an aim point must exist, for the circle to be
     * drawn.
     */
    private boolean showAimPoint = true;
    private boolean showWindow = true;
    /**
     * Null while no aim is in progress: set on down, moved with the finger, and cleared on up or
     * cancel.
     */
    private PointF aimPoint;

    /**
     * Told of the aim: the screens name the callbacks differently; each name passes on to the
     * other, so a screen overrides the ones it uses.
     */
    public interface AimingConfirmListener {
        /**
         * The view calls only onAimStart, onAimEnd and onAimingConfirmed; their defaults pass on
         * to onAimingShown, onAimingHidden and onAimingConfirm.
         */
        default void onAimingConfirmed(@Nullable Bitmap bitmap, @NonNull PointF picture, float radius) {
            onAimingConfirm(bitmap, picture, radius);
        }

        default void onAimingConfirm(@Nullable Bitmap hotArea, @NonNull PointF center, float radius) {
        }

        default void onAimStart() {
            onAimingShown();
        }

        default void onAimingShown() {
        }

        default void onAimEnd() {
            onAimingHidden();
        }

        default void onAimingHidden() {
        }
    }

    /** Draws the aim point; returns false to leave it to the view. */
    public interface AimPointDrawer {
        /**
         * Receives the view's shared paint, the aim radius as innerRadius, a stroke width of 2,
         * and the aim point in view coordinates.
         */
        boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint paint, int color, float innerRadius,
                             float strokeWidth, float centerX, float centerY);
    }

    public AimingImageView(Context context) {
        this(context, null);
    }

    public AimingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAimingListener(AimingConfirmListener listener) {
        aimingListener = listener;
    }

    public void setCustomAimPointAppearanceDrawer(AimPointDrawer drawer) {
        aimPointDrawer = drawer;
    }

    /** The aim circle's radius on screen. */
    public void setAimPointRadius(float radius, boolean animate) {
        aimRadius = radius;
        invalidate();
    }

    /**
     * Same as setAimPointRadius.
     */
    public void setRadius(float radius, boolean animate) {
        setAimPointRadius(radius, animate);
    }

    /**
     * When false, every touch goes to GestureImageView.
     */
    public void setAimingEnabled(boolean enabled) {
        aimingEnabled = enabled;
    }

    public void setShowAimPoint(boolean show) {
        showAimPoint = show;
        invalidate();
    }

    public void setShowWindow(boolean show) {
        showWindow = show;
        invalidate();
    }

    /** The aim circle stays shown after a size change (false: it goes). */
    public void setShowAimPointChangeAnim(boolean show) {
        invalidate();
    }

    public void resetAimPoint() {
        aimPoint = null;
        invalidate();
    }

    public void resetAim() {
        // Same as resetAimPoint.
        resetAimPoint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!aimingEnabled || event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored in view coordinates, so onDraw can draw it directly.
                aimPoint = new PointF(event.getX(), event.getY());
                if (aimingListener != null) {
                    aimingListener.onAimStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                aimPoint = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (aimingListener != null && aimPoint != null) {
                    // Uses the last stored point from down or move, not the lift event's own
                    // coordinates.
                    float[] point = toImagePoint(aimPoint.x, aimPoint.y);
                    // Hidden is reported before the confirmed spot.
                    aimingListener.onAimEnd();
                    // No bitmap is passed. The radius is scaled to picture pixels: an aim radius
                    // of 24 with a draw scale of 2 gives 12.
                    aimingListener.onAimingConfirmed(null, new PointF(point[0], point[1]), aimRadius / getDrawScale());
                }
                aimPoint = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel hides the aim without confirming a spot.
                if (aimingListener != null && aimPoint != null) {
                    aimingListener.onAimEnd();
                }
                aimPoint = null;
                break;
            default:
                break;
        }
        // Each handled event triggers a redraw, so the circle follows the finger and disappears on
        // lift.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (aimPoint == null || !showAimPoint || !showWindow) {
            return;
        }
        // A custom drawer gets the first chance. With none, or if it returns false, a white
        // outline circle is drawn, with style and colour set again because the drawer works on the
        // same paint.
        if (aimPointDrawer == null || !aimPointDrawer.drawAimPoint(canvas, paint, Color.WHITE, aimRadius, 2f,
                aimPoint.x, aimPoint.y)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(aimPoint.x, aimPoint.y, aimRadius, paint);
        }
    }
}
