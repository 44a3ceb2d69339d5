/*
 * Adds a brush to GestureImageView. A one-finger stroke is recorded twice: screenPath in view
 * coordinates for drawing the translucent trail, and imagePath in picture coordinates through
 * toImagePoint for the mask. On lift, createMask renders imagePath into a bitmap of the drawable's
 * intrinsic size, with the stroke width scaled by getDrawScale, and passes it to the listener. A
 * second finger drops the stroke and passes the event to GestureImageView, as does every event
 * while drawing is off. A cancel also drops the stroke, with no mask.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture with a brush: while drawing is on, one finger paints a stroke; lifting it hands on
 * the stroke as a mask of the picture's size (white where painted).
 */
public class DrawMaskImageView extends GestureImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The screen and picture paths are kept in step: they are started together and reset together.
     */
    private final Path screenPath = new Path();
    private final Path imagePath = new Path();
    private OnDrawMaskListener drawMaskListener;
    private PaintAppearanceDrawer paintDrawer;
    /**
     * In screen pixels; createMask divides it by the draw scale.
     */
    private float paintRadius = 24f;
    private boolean drawEnabled = true;
    private boolean showPaint = true;
    private boolean showWindow = true;
    /**
     * -1 means no brush circle; onDraw checks only touchX, so touchY is not reset.
     */
    private float touchX = -1;
    private float touchY = -1;
    /** A stroke is under way: from a one-finger down until up, a cancel or a second finger. */
    private boolean stroking;

    /**
     * Told of the strokes: the screens name the callbacks differently; each name passes on to the
     * other, so a screen overrides the ones it uses.
     */
    public interface OnDrawMaskListener {
        /**
         * The view calls onMaskConfirmed, onDrawStart, onDrawEnd and onDrawCancel. The bitmap is
         * null when createMask cannot size it from the drawable.
         */
        default void onMaskConfirmed(@Nullable Bitmap bitmap) {
            onMaskDrawn(bitmap);
        }

        default void onMaskDrawn(@Nullable Bitmap bitmap) {
        }

        default void onDrawStart() {
        }

        default void onDrawEnd() {
        }

        /** A stroke was given up (a second finger came down). */
        default void onDrawCancel() {
        }
    }

    /** Draws the brush circle; returns false to leave it to the view. */
    public interface PaintAppearanceDrawer {
        /**
         * The view calls only this; by default it passes on to drawPaintCircle, which returns
         * false, so the view draws its own circle.
         */
        default boolean drawPaintAppearance(@NonNull Canvas canvas, @NonNull Paint paint, int color, float radius,
                                            float strokeWidth, float x, float y) {
            return drawPaintCircle(canvas, paint, color, radius, strokeWidth, x, y);
        }

        default boolean drawPaintCircle(@NonNull Canvas canvas, @NonNull Paint paint, int paintColor, float radius,
                                        float strokeWidth, float x, float y) {
            return false;
        }
    }

    public DrawMaskImageView(Context context) {
        this(context, null);
    }

    public DrawMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawMaskListener(OnDrawMaskListener listener) {
        drawMaskListener = listener;
    }

    public void setCustomPaintAppearanceDrawer(PaintAppearanceDrawer drawer) {
        paintDrawer = drawer;
    }

    /** The brush radius on screen. */
    public void setPaintRadius(float radius, boolean animate) {
        paintRadius = radius;
        invalidate();
    }

    /**
     * Passes the size on unchanged as a radius.
     */
    public void setPaintSize(float size, boolean animate) {
        setPaintRadius(size, animate);
    }

    public void setDrawEnabled(boolean enabled) {
        // When false, every touch goes to GestureImageView and nothing is painted.
        drawEnabled = enabled;
    }

    public void setShowPaint(boolean show) {
        showPaint = show;
        invalidate();
    }

    public void setShowWindow(boolean show) {
        showWindow = show;
        invalidate();
    }

    /** The brush circle stays shown after a size change (false: it goes). */
    public void setShowPaintChangeAnim(boolean show) {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            // onDrawCancel is sent only if a stroke was actually under way.
            if (stroking && drawMaskListener != null) {
                drawMaskListener.onDrawCancel();
            }
            stroking = false;
            screenPath.reset();
            imagePath.reset();
            touchX = -1;
            invalidate();
            // The multi-finger gesture goes to GestureImageView's handling.
            return super.onTouchEvent(event);
        }
        // Converted once for each single-finger event and used by down, move and up alike.
        float[] point = toImagePoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new down replaces any earlier stroke.
                stroking = true;
                screenPath.reset();
                imagePath.reset();
                screenPath.moveTo(event.getX(), event.getY());
                imagePath.moveTo(point[0], point[1]);
                if (drawMaskListener != null) {
                    drawMaskListener.onDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with no stroke under way, such as one finger left after a second one
                // lifted, add nothing to the paths but still move the brush circle below.
                if (!stroking) {
                    break;
                }
                screenPath.lineTo(event.getX(), event.getY());
                imagePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (stroking && drawMaskListener != null) {
                    // The lift point is added only to imagePath, since the screen trail is
                    // discarded right after.
                    imagePath.lineTo(point[0], point[1]);
                    // End is reported before the mask is handed over.
                    drawMaskListener.onDrawEnd();
                    drawMaskListener.onMaskConfirmed(createMask());
                }
                // The stroke state is cleared after a lift whether or not a listener is set.
                stroking = false;
                screenPath.reset();
                imagePath.reset();
                touchX = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel discards the stroke without building a mask.
                if (stroking && drawMaskListener != null) {
                    drawMaskListener.onDrawCancel();
                }
                stroking = false;
                screenPath.reset();
                imagePath.reset();
                touchX = -1;
                invalidate();
                return true;
            default:
                break;
        }
        // Down and move place the brush circle at the finger.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    /** The stroke in the picture's pixels, white on transparent. */
    private Bitmap createMask() {
        Drawable drawable = getDrawable();
        // With no drawable, or one without an intrinsic size, there is nothing to size the mask
        // by, and the listener gets null.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap mask = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        // Converts the brush to picture pixels: a radius of 24 at a draw scale of 2 gives a stroke
        // 24 wide, that is, a radius of 12 in the picture.
        maskPaint.setStrokeWidth(2 * paintRadius / getDrawScale());
        // Only the stroke is painted; the rest of the new ARGB_8888 bitmap stays transparent.
        new Canvas(mask).drawPath(imagePath, maskPaint);
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The trail is half-transparent white, twice the radius wide, so it matches the width of
        // the brush circle.
        if (!screenPath.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(0x80FFFFFF);
            paint.setStrokeWidth(2 * paintRadius);
            canvas.drawPath(screenPath, paint);
        }
        // The circle needs a current touch, and both showPaint and showWindow must be true.
        if (touchX >= 0 && showPaint && showWindow) {
            // A custom drawer gets the first chance; with none, or if it returns false, a 2-pixel
            // white circle is drawn.
            if (paintDrawer == null || !paintDrawer.drawPaintAppearance(canvas, paint, Color.WHITE, paintRadius, 2f,
                    touchX, touchY)) {
                paint.setStrokeWidth(2f);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(touchX, touchY, paintRadius, paint);
            }
        }
    }
}
