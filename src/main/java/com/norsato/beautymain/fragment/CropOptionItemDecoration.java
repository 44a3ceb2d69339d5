/*
 * Adds a gap after the third item of the row and draws a vertical divider centred in that gap. The
 * divider uses one Paint kept on the fragment.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parts the crop-and-rotate row: a thin line between the three rotate choices and the cut modes.
 */
final class CropOptionItemDecoration extends RecyclerView.ItemDecoration {
    /** The rotate choices come first; the line follows the last of them. */
    private static final int ROTATE_OPTION_COUNT = 3;
    private final CropRotateFragment fragment;
    /**
     * Gap in pixels: 16dp scaled by density, e.g. 48 px at density 3.
     */
    private final int gap;

    CropOptionItemDecoration(CropRotateFragment fragment) {
        this.fragment = fragment;
        float density = fragment.getResources().getDisplayMetrics().density;
        gap = Math.round(16 * density);
        // The paint is kept on the fragment, so a later decoration reuses it instead of building
        // another. It is white at 0x33 alpha (51/255, about 20%) and one dp wide.
        if (fragment.paint == null) {
            fragment.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fragment.paint.setColor(Color.argb(0x33, 0xff, 0xff, 0xff));
            fragment.paint.setStrokeWidth(density);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 2 is the last rotate choice; only that item's right side gets the gap.
        if (parent.getChildAdapterPosition(view) == ROTATE_OPTION_COUNT - 1) {
            outRect.right = gap;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are scanned, so the line is drawn only while the third item is on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == ROTATE_OPTION_COUNT - 1) {
                // Centred in the gap: with a 48 px gap, x is the child's right edge plus 24.
                float x = child.getRight() + gap / 2f;
                // A quarter of the height is trimmed at top and bottom, so the line spans the
                // middle half.
                float inset = child.getHeight() / 4f;
                c.drawLine(x, child.getTop() + inset, x, child.getBottom() - inset, fragment.paint);
            }
        }
    }
}
