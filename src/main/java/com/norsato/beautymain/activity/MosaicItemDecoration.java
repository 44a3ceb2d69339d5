package com.norsato.beautymain.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the mosaic materials in their row.
 */
final class MosaicItemDecoration extends RecyclerView.ItemDecoration {
    // Made in the screen's field initializer, before it has resources: the gap is measured on use.
    MosaicItemDecoration(MosActivity activity) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? gap * 2 : gap;
        outRect.right = gap;
    }
}
