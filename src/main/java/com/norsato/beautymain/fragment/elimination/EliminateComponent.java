/*
 * Draws a picture scaled to fit and centred in the view, with a half-transparent mask bitmap of
 * the picture's own size over it. Touches are mapped through the inverse of the fit matrix into
 * picture pixels. A stroke is therefore drawn into the mask at picture resolution, with its width
 * divided by the scale so that it stays twice the radius wide on screen. Each lift of the finger
 * hands a read-only copy of the whole mask to the listener; clear, onUndo and onRedo wipe it.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The eliminate pen's picture: a finger paints a mask over it (mode 1) or wipes the mask (mode
 * -1); when the finger lifts, the mask (in the picture's pixels) is handed to the listener.
 */
public class EliminateComponent extends View {
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Path path = new Path();
    private Bitmap image;
    /**
     * Always the picture's size; it is recreated only when that size changes, so a new picture of
     * the same size keeps the strokes already painted.
     */
    private Bitmap mask;
    private Canvas maskCanvas;
    /**
     * Starts at 0 until setPaintRadius is called.
     */
    private float paintRadius;
    /**
     * Only -1 switches the stroke to erasing; any other value paints as 1 does.
     */
    private int mode = 1;
    private OnMaskStateChangeListener listener;

    public interface OnMaskStateChangeListener {
        /** A stroke ended: the mask painted so far, the picture's size. */
        void onMaskChanged(Bitmap mask);
    }

    public EliminateComponent(Context context) {
        this(context, null);
    }

    public EliminateComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x80 lets the picture show through the mask at about half strength.
        maskPaint.setAlpha(0x80);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(0xffff4081);
    }

    public void setImageSource(Bitmap bitmap) {
        image = bitmap;
        if (bitmap != null && (mask == null || mask.getWidth() != bitmap.getWidth() || mask.getHeight() != bitmap.getHeight())) {
            mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(mask);
        }
        invalidate();
    }

    /** The pen's radius in view pixels; showPreview is whether the size is shown meanwhile. */
    public void setPaintRadius(float radius, boolean showPreview) {
        paintRadius = radius;
        invalidate();
    }

    public float getPaintRadius() {
        return paintRadius;
    }

    /** 1 paints the mask, -1 wipes it. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMaskStateChangeListener(OnMaskStateChangeListener listener) {
        this.listener = listener;
    }

    /** Wipes the whole mask. */
    public void clear() {
        if (mask != null) {
            mask.eraseColor(0);
        }
        path.reset();
        invalidate();
    }

    /** A step was undone: the mask of it is gone. */
    public void onUndo() {
        clear();
    }

    public void onRedo() {
        clear();
    }

    /**
     * Fit-centre: for example, a 2000x1000 picture in a 1000x1000 view gets scale min(0.5, 1) =
     * 0.5, is shown at 1000x500 and is moved 250 down, and the inverse maps touches back.
     */
    private void updateMatrix() {
        imageMatrix.reset();
        // Before layout (width 0) or without a picture, the matrix stays identity and inverse
        // keeps its last value.
        if (image == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - image.getWidth() * scale) / 2f, (getHeight() - image.getHeight() * scale) / 2f);
        imageMatrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || image.isRecycled()) {
            return;
        }
        // The matrix is recomputed on every draw, so a change in the view's size is picked up.
        updateMatrix();
        canvas.drawBitmap(image, imageMatrix, bitmapPaint);
        if (mask != null) {
            canvas.drawBitmap(mask, imageMatrix, maskPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before a picture is set leaves the touch to other views.
        if (image == null || mask == null) {
            return false;
        }
        updateMatrix();
        float[] point = {event.getX(), event.getY()};
        // Turns view coordinates into picture pixels.
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(point[0], point[1]);
                drawPath();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                drawPath();
                return true;
            case MotionEvent.ACTION_UP:
                path.lineTo(point[0], point[1]);
                drawPath();
                path.reset();
                if (listener != null) {
                    // The copy is separate and immutable, so later strokes do not change what the
                    // listener received.
                    listener.onMaskChanged(mask.copy(Bitmap.Config.ARGB_8888, false));
                }
                return true;
            // Other actions, such as cancel or a second finger, restart the path at this point
            // without drawing, so the next move continues from here.
            default:
                path.reset();
                path.moveTo(point[0], point[1]);
                return true;
        }
    }

    /**
     * The whole path since the down is redrawn into the mask on each event; with an opaque colour
     * or CLEAR, redrawing the same segments does not change them.
     */
    private void drawPath() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // For example, radius 20 at scale 0.5 gives a stroke 80 picture pixels wide, which is 40
        // on screen; a zero scale is taken as 1 to avoid dividing by zero.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
        strokePaint.setStrokeWidth(paintRadius * 2f / scale);
        // CLEAR erases the mask pixels under the stroke; null goes back to normal painting.
        strokePaint.setXfermode(mode == -1 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        maskCanvas.drawPath(path, strokePaint);
        invalidate();
    }
}
