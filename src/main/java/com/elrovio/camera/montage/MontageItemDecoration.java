/*
 * Gives each tab of the category strip its left and right insets from one spacing value, converted
 * from dp to pixels once, at construction.
 */
package com.elrovio.camera.montage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The category strip's spacing: 8dp between tabs, 16dp at the ends. */
class MontageItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    MontageItemDecoration(MontageMaterialFragment fragment) {
        // At density 2.0 this is 16px, so each inner side gets 8px and each end 32px.
        space = Math.round(8 * fragment.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Inner sides take half the space each, so two neighbouring tabs add up to the full space;
        // with a single tab, position 0 is also count - 1 and gets the wide inset on both sides.
        outRect.left = position == 0 ? 2 * space : space / 2;
        outRect.right = position == count - 1 ? 2 * space : space / 2;
    }
}
