/*
 * Gives every shape cell, the first one too, an 8 dp left offset and nothing on the other sides.
 */
package com.norsato.puzzle.patchedworld.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Space before each shape.
 */
class ProportionItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    ProportionItemDecoration(CollageActivity activity) {
        // Converted to pixels once, at the activity's screen density.
        space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, 0, 0, 0);
    }
}
