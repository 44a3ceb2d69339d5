package com.norsato.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Scrolls a list smoothly toward a tapped item, so that its neighbours come into view. */
public class RecyclerScrollHelper {

    public static void smoothScrollTo(LinearLayoutManager layoutManager, RecyclerView list, int position) {
        if (position < 0) return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // one item beyond the tapped one on the side that it is near
        int target = position <= first + 1 ? position - 1 : position >= last - 1 ? position + 1 : position;
        list.smoothScrollToPosition(Math.max(0, Math.min(target, count - 1)));
    }
}
