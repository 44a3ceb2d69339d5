/*
 * Keeps an offscreen ARGB bitmap the size of the view and paints touch strokes into it segment by
 * segment; onDraw copies that bitmap to the screen. setDrawMode sets up the one shared Paint for
 * each mode, and the size and colour setters refresh it. When a stroke ends, its points are
 * appended to lstPoints, the redo stack is emptied and the listener is told. Touches are taken
 * only after setBrushDrawingMode(true) and after onSizeChanged has created the drawing canvas.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Transparent layer over the photo that strokes are drawn on, into its own bitmap. Draw modes:
 * 1 colour brush, 2 blur brush (the colour with a soft edge), 3 magic brush (images stamped along
 * the stroke), 4 eraser (clears what the other brushes drew).
 */
public class BrushDrawingView extends View {
    /**
     * False by default, so the view ignores touches until setBrushDrawingMode turns it on.
     */
    public boolean mBrushDrawMode;
    /**
     * Read by setDrawMode to set up the paint and by drawTo to choose between a line and stamps.
     */
    public int drawMode = 1;
    /**
     * One paint serves every mode; setDrawMode rewrites its xfermode, mask filter, colour and
     * width.
     */
    public Paint mDrawPaint = new Paint();
    /**
     * Used as the stroke width for modes 1 and 2, as the base of the blur radius (size/3, so 30
     * gives 10), and as the side and spacing of the stamps in mode 3.
     */
    public float mBrushSize = 30f;
    /**
     * Held apart from mBrushSize, so switching modes keeps each width.
     */
    public float mBrushEraserSize = 20f;
    public int mBrushColor = Color.BLACK;
    /** Points of the stroke being drawn. */
    public ArrayList<PointF> mPoints = new ArrayList<>();
    /** Finished strokes, oldest first. */
    public ArrayList<ArrayList<PointF>> lstPoints = new ArrayList<>();
    /** Strokes taken back; a new stroke drops them. */
    public Stack<ArrayList<PointF>> mRedoPaths = new Stack<>();
    /**
     * Holds every stroke drawn so far; it stays null until the view first gets a non-zero size.
     */
    public Bitmap mDrawBitmap;
    public Canvas mDrawCanvas;
    /**
     * While this is null, mode 3 draws nothing.
     */
    public DrawBitmapModel currentMagicBrush;
    /**
     * Counts stamps across strokes so the images keep cycling; setCurrentMagicBrush resets it.
     */
    public int magicIndex;
    public BrushViewChangeListener mBrushViewChangeListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The eraser's CLEAR and the blur brush's mask filter need a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDrawPaint.setAntiAlias(true);
        mDrawPaint.setDither(true);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        // Starts as the plain colour brush, black and 30 wide.
        setDrawMode(1);
    }

    public void setBrushViewChangeListener(BrushViewChangeListener listener) {
        mBrushViewChangeListener = listener;
    }

    public void setBrushDrawingMode(boolean brushDrawMode) {
        mBrushDrawMode = brushDrawMode;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
        // CLEAR makes the covered pixels transparent whatever the colour, so only the width and
        // the filter matter here.
        if (mode == 4) {
            mDrawPaint.setStrokeWidth(mBrushEraserSize);
            mDrawPaint.setMaskFilter(null);
            mDrawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            return;
        }
        // Without clearing the xfermode, leaving eraser mode would keep erasing.
        mDrawPaint.setXfermode(null);
        mDrawPaint.setColor(mBrushColor);
        mDrawPaint.setStrokeWidth(mBrushSize);
        // A new filter is built on each call because the size may have changed: size 30 gives
        // radius 10.
        mDrawPaint.setMaskFilter(mode == 2 ? new BlurMaskFilter(mBrushSize / 3f, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public void setBrushSize(float size) {
        mBrushSize = size;
        if (drawMode != 4) {
            // Re-running setDrawMode applies the new width and blur radius together; in eraser
            // mode the size is only stored until another mode is set.
            setDrawMode(drawMode);
        }
    }

    public void setBrushEraserSize(float size) {
        mBrushEraserSize = size;
        // When not erasing, the size is picked up later by setDrawMode(4).
        if (drawMode == 4) {
            mDrawPaint.setStrokeWidth(size);
        }
    }

    public void setBrushColor(int color) {
        mBrushColor = color;
        // In eraser mode the colour is only stored; the next setDrawMode for another mode applies
        // it.
        if (drawMode != 4) {
            mDrawPaint.setColor(color);
        }
    }

    public void setCurrentMagicBrush(DrawBitmapModel model) {
        currentMagicBrush = model;
        // The new brush's stamps start from its first image.
        magicIndex = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws on a zero size, so a zero-sized layout keeps the old bitmap.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Old strokes are copied unscaled at the top-left: shrinking crops them, and growing
            // leaves the new area transparent.
            if (mDrawBitmap != null) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
            }
            mDrawBitmap = bitmap;
            mDrawCanvas = canvas;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawBitmap != null) {
            canvas.drawBitmap(mDrawBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBrushDrawMode || mDrawCanvas == null) {
            // Returning false leaves the touch to the views behind or around this one.
            return false;
        }
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPoints.clear();
                mPoints.add(point);
                // A segment from the point to itself gives a round dot, or a single stamp in mode
                // 3, so a plain tap still marks the bitmap.
                drawTo(point, point);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move joins on from the previous point of this stroke.
                PointF last = mPoints.get(mPoints.size() - 1);
                mPoints.add(point);
                drawTo(last, point);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A copy is stored because mPoints is cleared and reused for the next stroke; a
                // cancelled touch commits its stroke just as a lift does.
                lstPoints.add(new ArrayList<>(mPoints));
                mPoints.clear();
                mRedoPaths.clear();
                if (mBrushViewChangeListener != null) {
                    mBrushViewChangeListener.onViewAdd(this);
                }
                break;
            default:
                // Other actions, such as a second pointer, are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void drawTo(PointF from, PointF to) {
        if (drawMode != 3) {
            mDrawCanvas.drawLine(from.x, from.y, to.x, to.y, mDrawPaint);
            return;
        }
        if (currentMagicBrush == null) {
            return;
        }
        // A stamp every brush size along the segment, so a fast stroke leaves no gaps.
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        // For example, size 30 from (0,0) to (75,0) gives 75/30 = 2.5, so 2 steps with stamps at x
        // 37.5 and 75; a segment shorter than the size still gets one stamp.
        int steps = Math.max(1, (int) (Math.hypot(dx, dy) / mBrushSize));
        float half = mBrushSize / 2f;
        // On ACTION_DOWN from and to are the same object, so the loop makes only the final stamp;
        // otherwise it starts at 1, because the start point was stamped by the previous segment.
        for (int i = (from == to ? steps : 1); i <= steps; i++) {
            float x = from.x + dx * i / steps;
            float y = from.y + dy * i / steps;
            // getBitmapByIndex takes the index modulo its image count, so the images take turns.
            Bitmap stamp = currentMagicBrush.getBitmapByIndex(getContext(), magicIndex++);
            // Each stamp is scaled into a square of side mBrushSize centred on the point.
            mDrawCanvas.drawBitmap(stamp, null, new RectF(x - half, y - half, x + half, y + half), null);
        }
    }
}
