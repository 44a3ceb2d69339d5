/*
 * Lays its pages out horizontally and turns them by posting a Runnable to its own message queue.
 * startAutoScroll sets the interval and schedules the first step, and each step schedules the next
 * one. The loop therefore runs until stopAutoScroll removes it.
 */
package com.norsato.billing.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The subscribe page's banner strip: a RecyclerView that moves to the next page every given interval
 * until stopped.
 */
public class BannerRecyclerView extends RecyclerView {

    private long interval;
    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                LayoutManager lm = getLayoutManager();
                // With another layout manager, or a position of -1 when nothing is visible, the
                // step counts from page 0.
                int current = 0;
                if (lm instanceof LinearLayoutManager) {
                    current = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                }
                // The modulo wraps the last page back to the first: with 3 pages, from page 2 it
                // goes to (2 + 1) % 3 = 0.
                smoothScrollToPosition((Math.max(current, 0) + 1) % adapter.getItemCount());
            }
            postDelayed(this, interval);
        }
    };

    public BannerRecyclerView(Context context) {
        this(context, null);
    }

    public BannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
    }

    public void startAutoScroll(long interval) {
        this.interval = interval;
        // Removing any pending step first keeps a second start from running two loops at once.
        removeCallbacks(scrollNext);
        postDelayed(scrollNext, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollNext);
    }
}
