/*
 * Adds the same horizontal gap on both sides of every frame item, so neighbouring items sit two
 * gaps apart.
 */
package com.norsato.beautymain.frame;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the frames in their row.
 */
final class MaterialItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    MaterialItemDecoration(FrameFragment fragment) {
        // The gap is 5 dp in pixels, for example 15 at a density of 3.
        gap = Math.round(5 * fragment.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = gap;
        outRect.right = gap;
    }
}
