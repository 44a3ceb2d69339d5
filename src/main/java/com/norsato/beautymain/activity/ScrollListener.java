package com.norsato.beautymain.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Keeps the help page's help type at the tip scrolled to the top (row n is help type n).
 */
final class ScrollListener extends RecyclerView.OnScrollListener {
    private final HelperActivity activity;

    ScrollListener(HelperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first > 0) {
            activity.setHelpType(first);
        }
    }
}
