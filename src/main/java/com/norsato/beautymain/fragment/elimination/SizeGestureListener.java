/*
 * Turns touches on a SizeChooseView into size choices by writing the view's fields directly.
 * onDown starts a gesture unless the view is disabled or has no dot centres. Scrolling clamps the
 * finger between the first and last dot and reports a dragged size. A tap or a fling snaps to the
 * nearest dot, reports the final size and then calls onStop.
 */
package com.norsato.beautymain.fragment.elimination;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The size row's touches: a drag moves the highlight between the dots (the size follows); a tap
 * or the end of a fling picks the nearest dot.
 */
final class SizeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int BETWEEN_DOTS = -1;
    private final SizeChooseView view;

    SizeGestureListener(SizeChooseView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A disabled view, or one without centres, takes no gesture, and onStart is not called.
        if (!view.enabled || view.centers == null) {
            return false;
        }
        view.pressed = true;
        if (view.sizeListener != null) {
            view.sizeListener.onStart();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = Math.max(view.centers[0], Math.min(view.centers[view.pointCount - 1], e2.getX()));
        view.moving = true;
        // BETWEEN_DOTS marks that no dot is selected while the highlight follows the finger.
        view.selectedPosition = BETWEEN_DOTS;
        view.selectedX = x;
        view.selectedRadius = view.sizeToX(x);
        view.invalidate();
        if (view.sizeListener != null) {
            view.sizeListener.onSizeDragged(view.xToSize(view.selectedRadius));
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        select(e.getX());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        select(e2.getX());
        return true;
    }

    private void select(float x) {
        int index = view.findNearestIndex(x);
        view.moving = false;
        view.pressed = false;
        view.setSelectedPosition(index);
        if (view.sizeListener != null) {
            // The reported size comes from the snapped dot's radius, not from the finger's
            // position.
            view.sizeListener.onSizeChanged(view.xToSize(view.radii[index]));
            view.sizeListener.onStop();
        }
    }
}
