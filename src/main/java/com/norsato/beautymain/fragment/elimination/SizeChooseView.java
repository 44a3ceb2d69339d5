/*
 * Draws a row of pointCount dots of growing size for picking a brush size, and redraws the
 * selected dot in the active colour unless the view is disabled. The constructor reads colours,
 * counts and spacings from styled attributes, then lays out dot centres and radii once. onMeasure,
 * onDraw and the conversion methods all read those arrays, which are not recomputed afterwards.
 * Touch events go to an a_2 instance built with a SizeGestureListener for this view.
 */
package com.norsato.beautymain.fragment.elimination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meitu.library.h.c.b_2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public class SizeChooseView extends View {
    private com.meitu.widget.layeredimageview.a_2 gestureDetector;
    SizeChooseListener sizeListener;
    private float stepSpacing;
    private float dotSize;
    private float dotSpacing;
    private float horizontalPadding;
    RectF[] bounds;
    /**
     * Parallel arrays holding each dot's x centre and radius; index 0 is the smallest dot.
     */
    float[] centers, radii;

    int selectedPosition;
    int pointCount;
    boolean showSelected;
    boolean enabled = true;
    private int activeColor;
    private int inactiveColor;

    private static final int INVALID_INDEX = -1;
    private Paint paint;
    boolean pressed, layoutReady, moving;
    float selectedX, selectedRadius;

    public SizeChooseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the SizeChooseView styleable; the defaults give 4
        // dots with index 1 selected.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeChooseView);
        inactiveColor = typedArray.getColor(5, Color.parseColor("#D8D8D8"));
        activeColor = typedArray.getColor(2, Color.parseColor("#a945fd"));
        pointCount = typedArray.getInt(6, 4);
        showSelected = typedArray.getBoolean(0, true);
        dotSize = typedArray.getDimension(1, b_2.b(9f));
        dotSpacing = typedArray.getDimension(4, b_2.b(3f));
        stepSpacing = typedArray.getDimension(7, b_2.b(20f));
        selectedPosition = typedArray.getInt(3, 1);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        initGesture(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centers == null) {
            return;
        }
        paint.setColor(inactiveColor);
        for (int i = 0; i < centers.length; i++) {
            canvas.drawCircle(centers[i], getMeasuredHeight() / 2.0f, radii[i], paint);
        }
        if (!enabled) {
            return;
        }
        paint.setColor(activeColor);

        if (selectedPosition >= 0 && selectedPosition < centers.length) {
            selectedX = centers[selectedPosition];
            selectedRadius = radii[selectedPosition];
        }

        canvas.drawCircle(selectedX, getMeasuredHeight() / 2.0f, selectedRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the largest dot's diameter, and width spans all dots, the gaps and both
        // paddings. With dotSize 9, dotSpacing 3, stepSpacing 20 and 4 dots, height is 18 and
        // width is (18+9)/2*4 + 3*20 + 2*4.5 = 123, which equals the last dot's right edge (118.5)
        // plus 4.5 of padding.
        float height = dotSize + dotSpacing * (pointCount - 1);
        int width = (int) ((height + dotSize) / 2.0f * pointCount + (pointCount - 1) * stepSpacing + horizontalPadding * 2.0f);
        setMeasuredDimension(width, (int) height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.a(event);
    }

    /**
     * Clamps x between the first and last centres, then picks the closer of the two centres around
     * it, with ties going right. With centres 9 and 39.5, x 20 gives 0 and x 25 gives 1. Assumes
     * the arrays hold pointCount entries.
     */
    int findNearestIndex(float x) {
        if (x > centers[pointCount - 1]) {
            x = centers[pointCount - 1];
        } else if (x < centers[0]) {
            x = centers[0];
        }
        if (x == centers[0]) {
            return 0;
        }
        if (x == centers[pointCount - 1]) {
            return pointCount - 1;
        }
        for (int i = 0; i < centers.length - 1; i++) {
            float center = centers[i];
            float nextCenter = centers[i + 1];
            if (x >= center && x <= nextCenter) {
                return (x - center) < (nextCenter - x) ? i : i + 1;
            }
        }
        return 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // postInvalidate lets this setter and setViewEnable be called from any thread.
        postInvalidate();
    }

    public void setSizeChooseListener(SizeChooseListener sizeChooseListener) {
        this.sizeListener = sizeChooseListener;
    }

    public void setViewEnable(boolean enable) {
        enabled = enable;
        postInvalidate();
    }

    /**
     * Each dot's rectangle is scaled horizontally about its centre by btnHeight divided by its
     * diameter, which makes a square btnHeight wide. For example, dot 0 with radius 4.5 spans 4.5
     * to 13.5, and scaling by 2 gives 0 to 18.
     */
    private void computeBounds() {
        Matrix matrix = new Matrix();
        final float btnHeight = dotSize + dotSpacing * (pointCount - 1);
        bounds = new RectF[pointCount];
        for (int i = 0; i < bounds.length; i++) {
            float radius = radii[i];
            float scaleX = btnHeight / (radius * 2.0f);
            matrix.reset();
            matrix.postScale(scaleX, 1.0f, centers[i], btnHeight / 2.0f);
            bounds[i] = new RectF(centers[i] - radius, 0, centers[i] + radius, btnHeight);
            matrix.mapRect(bounds[i]);
        }
    }

    /**
     * Evaluates the straight line through (centers[0], radii[0]) and (centers[1], radii[1]) at the
     * given value, so 9 gives 4.5 and 39.5 gives 6 in the example layout. Needs at least two dots.
     */
    final float sizeToX(float size) {
        float sizeRate = (radii[1] - radii[0]) / (centers[1] - centers[0]);
        float init = radii[1] - centers[1] * sizeRate;
        return size * sizeRate + init;
    }

    /**
     * Radii grow by dotSpacing/2 per dot, so passing dot i's radius gives (i + 1) times b_2.k() *
     * 0.015f. Dot 1 therefore yields b_2.k() * 0.03f, the fragment's default brush radius.
     */
    final float xToSize(float xPosition) {
        float density = b_2.k() * 0.015f;
        float radius = xPosition - radii[0];
        return density * (radius * 2.0f + dotSpacing) / dotSpacing;
    }

    private void initGesture(Context context) {
        gestureDetector = new com.meitu.widget.layeredimageview.a_2(context, new SizeGestureListener(this));
        // Runs from the constructor, before any measurement, so horizontalPadding is set by the
        // time onMeasure reads it.
        layoutDots();
    }

    /**
     * Dot i has diameter dotSize + i * dotSpacing, and its centre sits one stepSpacing past the
     * previous dot's edge; the first dot is shifted by horizontalPadding. With the defaults above,
     * the centres are 9, 39.5, 73 and 109.5, and the radii are 4.5, 6, 7.5 and 9.
     */
    private void layoutDots() {
        centers = new float[pointCount];
        radii = new float[pointCount];
        float totalWidth = dotSize + dotSpacing * (pointCount - 1);
        horizontalPadding = (totalWidth - dotSize) / 2.0f;
        float startX = 0;
        float preRadius = 0.0f;
        for (int i = 0; i < pointCount; i++) {
            float currentRadius = dotSize + i * dotSpacing;
            float radius = currentRadius / 2.0f;
            startX = startX + preRadius + (i > 0 ? stepSpacing : 0) + radius;
            if (i == 0) {
                startX += horizontalPadding;
            }
            centers[i] = startX;
            radii[i] = radius;
            preRadius = currentRadius / 2.0f;
        }
        computeBounds();
    }

    public interface SizeChooseListener {
        void onSizeDragged(float size);

        void onStart();

        void onStop();

        void onSizeChanged(float size);
    }
}
