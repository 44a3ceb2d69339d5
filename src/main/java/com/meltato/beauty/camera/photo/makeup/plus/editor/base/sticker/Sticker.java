/*
 * Holds a drawable with a placement matrix, flip flags, visibility and alpha, and draws it in its
 * own intrinsic-size space. draw applies the matrix, then the flips around the centre, then
 * drawContent. contains maps a view point back through the inverse matrix and tests it against the
 * same space.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A picture laid over the photo. Its matrix places it on the sticker view; flips mirror it around
 * its own centre.
 */
public class Sticker {
    public Matrix matrix = new Matrix();
    public boolean isFlippedHorizontally;
    public boolean isFlippedVertically;
    public boolean isShow = true;
    public Drawable drawable;
    public int alpha = 255;

    public Sticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Sticker setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not move the sticker.
        this.matrix.set(matrix);
        return this;
    }

    public int getAlpha() {
        return alpha;
    }

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // The pivot is the intrinsic centre: with width 200, a point at x 30 lands at x 170, and
        // the picture stays within the same box.
        canvas.scale(isFlippedHorizontally ? -1 : 1, isFlippedVertically ? -1 : 1, getWidth() / 2f, getHeight() / 2f);
        drawContent(canvas);
        canvas.restore();
    }

    protected void drawContent(Canvas canvas) {
        // Bounds are reset to the intrinsic size on each draw, the same box that contains tests.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // Alpha is pushed to the drawable on every draw, so a setAlpha call takes effect at the
        // next redraw.
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }

    /**
     * Whether a point of the view falls on the sticker.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled by 0, matches no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Flips are left out of the test; mirroring around the centre maps this box onto itself,
        // so the answer is the same.
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }
}
