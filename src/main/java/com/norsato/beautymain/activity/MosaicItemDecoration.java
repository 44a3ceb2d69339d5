package com.norsato.beautymain.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the mosaic materials in their row.
 */
final class MosaicItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    MosaicItemDecoration(MosActivity activity) {
        gap = Math.round(8 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? gap * 2 : gap;
        outRect.right = gap;
    }
}
