package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rotate page's picture: shown turned by quarter turns and mirrored as chosen;
 * {@link #getResultBitmap()} makes that picture for real.
 */
public class EditRotateView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Bitmap target;
    private int quarterTurns;
    private boolean mirroredHorizontal;
    private boolean mirroredVertical;
    private boolean locked;

    public EditRotateView(Context context) {
        super(context);
    }

    public EditRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetBitmap(Bitmap bitmap) {
        target = bitmap;
        invalidate();
    }

    /** The picture is too small to change: the buttons do nothing. */
    public void lockOperations() {
        locked = true;
    }

    public void rotate(boolean clockwise) {
        if (locked) {
            return;
        }
        quarterTurns = (quarterTurns + (clockwise ? 1 : 3)) % 4;
        invalidate();
    }

    /** Mirrors left-right (true) or top-bottom (false), as the picture is shown now. */
    public void mirror(boolean horizontal) {
        if (locked) {
            return;
        }
        // a mirror across the shown picture's axis is the other axis of a picture turned a quarter
        if (horizontal == (quarterTurns % 2 == 0)) {
            mirroredHorizontal = !mirroredHorizontal;
        } else {
            mirroredVertical = !mirroredVertical;
        }
        invalidate();
    }

    public boolean isChanged() {
        return quarterTurns != 0 || mirroredHorizontal || mirroredVertical;
    }

    public Bitmap getResultBitmap() {
        if (target == null || target.isRecycled()) {
            return null;
        }
        Matrix matrix = pictureMatrix();
        return Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);
    }

    private Matrix pictureMatrix() {
        Matrix matrix = new Matrix();
        matrix.postScale(mirroredHorizontal ? -1f : 1f, mirroredVertical ? -1f : 1f);
        matrix.postRotate(90f * quarterTurns);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null || target.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float turnedWidth = quarterTurns % 2 == 0 ? target.getWidth() : target.getHeight();
        float turnedHeight = quarterTurns % 2 == 0 ? target.getHeight() : target.getWidth();
        float scale = Math.min(getWidth() / turnedWidth, getHeight() / turnedHeight);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-target.getWidth() / 2f, -target.getHeight() / 2f);
        matrix.postConcat(pictureMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(target, matrix, paint);
    }
}
