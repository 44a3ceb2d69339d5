package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The soft-focus page's picture: in draw mode a finger paints the focus (the part kept sharp), in
 * erase mode it wipes it; the mask (the picture's size, painted where alpha > 0) can be shown over
 * the picture. When a stroke ends the listener gets its points, the mode, the shown picture and
 * the mask.
 */
public class DefocusImageView extends ImageView {

    public enum Mode {
        NONE, DRAW, ERASE
    }

    public interface OnDefocusListener {
        void onDefocusConfirmed(ArrayList<PointF> pointList, boolean confirmMode, boolean isApplyEffect,
                                Bitmap currentBitmap, Bitmap maskBitmap);

        void onDrawStart();

        void onDrawEnd();

        /** Whether touches paint now (not while the page is busy). */
        boolean isTouchEnabled();
    }

    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Matrix inverse = new Matrix();
    private final ArrayList<PointF> points = new ArrayList<>();
    private Bitmap shown;
    private Bitmap mask;
    private Canvas maskCanvas;
    private Mode mode = Mode.NONE;
    private boolean showMask;
    private float paintRadius;
    private OnDefocusListener listener;

    public DefocusImageView(Context context) {
        this(context, null);
    }

    public DefocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        maskPaint.setAlpha(0x66);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(0xffa945fd);
    }

    public void setOnDefocusListener(OnDefocusListener listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        shown = bitmap;
        if (bitmap != null && (mask == null || mask.getWidth() != bitmap.getWidth() || mask.getHeight() != bitmap.getHeight())) {
            mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(mask);
        }
        super.setImageBitmap(bitmap);
    }

    /** Shows a picture, with the focus mask over it or not. */
    public void showBitmap(Bitmap bitmap, boolean withMask) {
        showMask = withMask;
        setImageBitmap(bitmap);
    }

    /** Shows a processed picture; {@code draw} keeps painting on after it. */
    public void updateBitmap(Bitmap bitmap, boolean rawImage, boolean draw) {
        showBitmap(bitmap, !rawImage && draw);
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
        invalidate();
    }

    /** The focus mask, the picture's size; null when nothing is painted. */
    public Bitmap getMaskBitmap(boolean autoMode) {
        return mask == null ? null : mask.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** Forgets the stroke being painted. */
    public void clearPath() {
        path.reset();
        points.clear();
    }

    /** Wipes the focus mask. */
    public void resetFocus() {
        clearPath();
        if (mask != null) {
            mask.eraseColor(0);
        }
        invalidate();
    }

    /** The pen's radius in view pixels. */
    public void setPaintRadius(float radius, boolean animation) {
        paintRadius = radius;
    }

    /** The pen's size ring shown while its size changes; the stand-in shows no ring. */
    public void setShowFocusChangeAnim(boolean show) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMask && mask != null) {
            canvas.save();
            canvas.concat(getImageMatrix());
            canvas.drawBitmap(mask, 0, 0, maskPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.NONE || mask == null || listener == null || !listener.isTouchEnabled()) {
            return false;
        }
        getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPath();
                path.moveTo(point[0], point[1]);
                points.add(new PointF(point[0], point[1]));
                showMask = true;
                listener.onDrawStart();
                paint();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point[0], point[1]);
                points.add(new PointF(point[0], point[1]));
                paint();
                return true;
            case MotionEvent.ACTION_UP:
                path.lineTo(point[0], point[1]);
                points.add(new PointF(point[0], point[1]));
                paint();
                listener.onDrawEnd();
                listener.onDefocusConfirmed(new ArrayList<>(points), mode == Mode.DRAW, true, shown, getMaskBitmap(false));
                clearPath();
                return true;
            case MotionEvent.ACTION_CANCEL:
                listener.onDrawEnd();
                listener.onDefocusConfirmed(new ArrayList<>(points), mode == Mode.DRAW, true, shown, getMaskBitmap(false));
                clearPath();
                return true;
            default:
                return true;
        }
    }

    private void paint() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
        strokePaint.setStrokeWidth(paintRadius * 2f / scale);
        strokePaint.setXfermode(mode == Mode.ERASE ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        maskCanvas.drawPath(path, strokePaint);
        invalidate();
    }
}
