/*
 * Shows the picture through three matrices: baseMatrix fits and centres the drawable in the view,
 * gestureMatrix holds the user's zoom and drag, and drawMatrix is their product, set as the image
 * matrix. Pinches and drags change gestureMatrix through a ScaleGestureDetector and a
 * GestureDetector. Every change goes through updateMatrix, which rebuilds the product and reports
 * the gesture's scale and offset together with the fitted offset. Flings, long presses and
 * confirmed taps go to their listeners, and toImagePoint lets subclasses map touches onto the
 * picture's pixels.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The editor's picture view: the picture is fitted to the view, pinched to zoom (1x-4x) and dragged
 * while zoomed; a tap is passed on.
 */
public class GestureImageView extends ImageView {
    /**
     * Upper bound on the gesture matrix's scale, relative to the fitted picture.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Identity means the fitted picture; only uniform scales and translations are ever posted to
     * it.
     */
    private final Matrix gestureMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnGestureScaleChangeListener scaleChangeListener;
    private OnSingleClickListener singleClickListener;
    private OnImageLongClickListener longClickListener;
    private OnDirectionFlingListener flingListener;
    /**
     * Set only when a long-press listener exists, so onLongClickUp always follows an
     * onLongClickDown.
     */
    private boolean longPressed;
    private float[] projectMatrix;
    private boolean moveSensitive = true;
    /**
     * The fitted picture's offset in the view, taken from baseMatrix and passed on with every
     * scale change.
     */
    private float startDx;
    private float startDy;

    /** The zoom or the position of the picture changed. */
    public interface OnGestureScaleChangeListener {
        void onGestureScaleChanged(float scaleX, float scaleY, float dx, float dy, float startDx, float startDy);
    }

    public interface OnSingleClickListener {
        void onSingleClick();
    }

    /** A long press on the picture starts; letting go ends it. */
    public interface OnImageLongClickListener {
        void onLongClickDown();

        void onLongClickUp();
    }

    /** A sideways fling on the fitted picture: towards the left or the right. */
    public interface OnDirectionFlingListener {
        void onFling(boolean toLeft);
    }

    /** A press on the picture (to compare with the original) began or ended. */
    public interface OnGestureListener {
        void onGestureStart(GestureImageView view);

        void onGestureEnd(GestureImageView view);
    }

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the resulting scale stays within 1 to 4; e.g. at scale
                // 3 a factor of 1.5 becomes 4/3 (scale 4), and at scale 1.2 a factor of 0.5
                // becomes 1/1.2 (scale 1).
                float scale = getCurrentScaleX();
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // Scaling about the fingers' focus keeps that point still on screen.
                gestureMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag moves the picture only while zoomed; at the fitted scale it is still
                // consumed but changes nothing.
                if (getCurrentScaleX() > 1f) {
                    gestureMatrix.postTranslate(-distanceX, -distanceY);
                    updateMatrix();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longPressed = true;
                    longClickListener.onLongClickDown();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling only counts at the fitted scale and when it is mostly horizontal; a
                // negative velocityX means towards the left.
                if (flingListener != null && getCurrentScaleX() <= 1f && Math.abs(velocityX) > Math.abs(velocityY)) {
                    flingListener.onFling(velocityX < 0);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap is refitted, but gestureMatrix is left as it was, so the zoom and drag
        // carry over.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** The picture fitted and centred in the view, before any zoom. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the size is 0; onSizeChanged fits again once the view has a size.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales uniformly to fit inside the view and centres the picture; e.g. 2000x1000
        // into 1000x1000 gives scale 0.5, with startDx 0 and startDy 250.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        float[] values = new float[9];
        baseMatrix.getValues(values);
        startDx = values[Matrix.MTRANS_X];
        startDy = values[Matrix.MTRANS_Y];
        updateMatrix();
    }

    /**
     * postConcat applies base first and then the gesture, so gesture offsets and focus points are
     * in view pixels.
     */
    private void updateMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(gestureMatrix);
        setImageMatrix(drawMatrix);
        if (scaleChangeListener != null) {
            float[] values = new float[9];
            gestureMatrix.getValues(values);
            // The listener gets gestureMatrix's own values, not those of the combined drawMatrix.
            scaleChangeListener.onGestureScaleChanged(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y],
                    values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y], startDx, startDy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handed to ImageView's own handling: no zoom, drag, fling, tap or long-press tracking.
        if (!moveSensitive) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, so a pinch and a drag can run in the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A long press ends on release or on cancel alike.
        if (longPressed && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPressed = false;
            longClickListener.onLongClickUp();
        }
        // Always consumed, so the view keeps getting every event of the gesture.
        return true;
    }

    /** The current zoom (1 = fitted). */
    public float getCurrentScaleX() {
        // MSCALE_X is the zoom because gestureMatrix holds only uniform scales and translations.
        float[] values = new float[9];
        gestureMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Back to the fitted picture. */
    public void resetScale() {
        // With the identity gesture matrix, drawMatrix falls back to baseMatrix alone.
        gestureMatrix.reset();
        updateMatrix();
    }

    /** The picture follows zoom and drag gestures (true) or ignores them. */
    public void setMoveSensitive(boolean moveSensitive) {
        this.moveSensitive = moveSensitive;
    }

    public void setOnScaleChangedListener(OnGestureScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnLongClickListener(OnImageLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnDirectionFlingListener(OnDirectionFlingListener listener) {
        flingListener = listener;
    }

    public void setOnSingleClickListener(OnSingleClickListener listener) {
        singleClickListener = listener;
    }

    /** The editor's projection of the picture (kept for the face areas drawn over it). */
    public void setProjectMatrix(float[] projectMatrix) {
        this.projectMatrix = projectMatrix;
    }

    public float[] getProjectMatrix() {
        return projectMatrix;
    }

    /** Maps a point of the view to the picture's pixels. */
    protected float[] toImagePoint(float x, float y) {
        // The inverse of drawMatrix undoes drag, zoom and fit together; e.g. with the fit above
        // (scale 0.5, dy 250) and no gesture, view point (100, 350) maps to picture point (200,
        // 200).
        Matrix inverse = new Matrix();
        drawMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /** The zoom of the view to the picture's pixels (screen pixels per image pixel). */
    protected float getDrawScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        // A scale of 0 is reported as 1, so the result can always be divided by.
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }
}
