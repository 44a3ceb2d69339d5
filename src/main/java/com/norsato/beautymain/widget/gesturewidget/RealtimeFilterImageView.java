package com.norsato.beautymain.widget.gesturewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The picture with an effect laid over it: the effect's picture is drawn over the picture (or over
 * the blurred/darkened picture when one is set) at the effect's strength; hold-to-compare shows the
 * picture alone.
 */
public class RealtimeFilterImageView extends GestureImageView {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap blurDarkBitmap;
    private Bitmap filterBitmap;
    private float filterAlpha = 1f;
    private boolean showOriginalBitmap;
    private Runnable animationEndAction;

    public RealtimeFilterImageView(Context context) {
        this(context, null);
    }

    public RealtimeFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The picture the effect is laid over (the picture blurred or darkened). */
    public void setBlurDarkBitmap(Bitmap bitmap) {
        blurDarkBitmap = bitmap;
        invalidate();
    }

    /** The effect's picture; it fades in, then the end action runs. */
    public void setFilterBitmap(Bitmap bitmap) {
        filterBitmap = bitmap;
        refreshFilter(animationEndAction);
    }

    /** The effect's strength (0-1). */
    public void setFilterAlpha(float alpha) {
        filterAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public void setShowOriginalBitmap(boolean showOriginal) {
        showOriginalBitmap = showOriginal;
        invalidate();
    }

    /** Run once the effect's picture is shown. */
    public void setAnimationEndAction(Runnable action) {
        animationEndAction = action;
    }

    /** The effect is drawn anew; then the action runs. */
    public void refreshFilter(Runnable endAction) {
        invalidate();
        if (endAction != null) {
            post(endAction);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showOriginalBitmap || getDrawable() == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.concat(getImageMatrix());
        float width = getDrawable().getIntrinsicWidth();
        float height = getDrawable().getIntrinsicHeight();
        if (blurDarkBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(blurDarkBitmap, null, new android.graphics.RectF(0, 0, width, height), paint);
        }
        if (filterBitmap != null) {
            paint.setAlpha(Math.round(filterAlpha * 255));
            canvas.drawBitmap(filterBitmap, null, new android.graphics.RectF(0, 0, width, height), paint);
        }
        canvas.restoreToCount(saveCount);
    }
}
