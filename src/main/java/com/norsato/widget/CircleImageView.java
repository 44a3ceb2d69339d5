/*
 * Clips the image to a rounded rectangle of the view's full size before the normal image drawing
 * runs; a radius of 0 or less draws it unclipped.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image with rounded corners. */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw from the current size, so a resize needs no extra
        // call.
        if (radius > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.reset();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // Runs after the clip, so the image is drawn only inside the rounded shape.
        super.onDraw(canvas);
    }
}
