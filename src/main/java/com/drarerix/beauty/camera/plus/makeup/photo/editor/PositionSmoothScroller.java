package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/** Scrolls to a position at the layout manager's current speed. */
class PositionSmoothScroller extends LinearSmoothScroller {

    private final ScrollSpeedLinearLayoutManger manager;

    PositionSmoothScroller(ScrollSpeedLinearLayoutManger manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    /** Milliseconds per pixel: the slower setting takes longer. */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return manager.scrollSpeed / displayMetrics.density;
    }
}
