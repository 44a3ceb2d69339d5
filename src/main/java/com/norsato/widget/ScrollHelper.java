/*
 * Scrolls a list with no animation so that an item sits centred along the list's scroll direction.
 */
package com.norsato.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Scrolls a list so that an item comes to its middle. */
public class ScrollHelper {

    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView list, int position) {
        if (position < 0) return;
        // Width for a horizontal list, height for a vertical one.
        int size = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? list.getWidth() : list.getHeight();
        android.view.View child = layoutManager.findViewByPosition(position);
        // The item is found only if it is laid out; otherwise its size counts as 0 and its leading
        // edge, not its centre, lands in the middle.
        int itemSize = child == null ? 0
                : layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL ? child.getWidth() : child.getHeight();
        // The offset puts the item's centre at the list's centre: width 1080 and item 200 give
        // offset 440, so the item spans 440 to 640.
        layoutManager.scrollToPositionWithOffset(position, (size - itemSize) / 2);
    }

    public static void scrollToPosition(LinearLayoutManager layoutManager, RecyclerView list, int position, int itemCount) {
        // Drops positions at or past the end; negative ones are dropped by the other overload.
        if (position >= itemCount) return;
        scrollToPosition(layoutManager, list, position);
    }
}
