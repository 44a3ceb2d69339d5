/*
 * Extends ViewPager with a self-reposting Runnable for auto-play. startAutoPlay schedules the
 * Runnable after the interval. Each run turns the pager forward one page with wrap-around and then
 * schedules itself again. stopAutoPlay and destroy remove it.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The store's picture pager: while auto-play runs it turns to the next page every few seconds. */
public class Banner extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    /**
     * Because it reposts itself, it keeps going until removed. With fewer than two pages it only
     * waits for the next tick.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // For example, with 3 pages, page 2 advances to 0.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoPlay() {
        // Removing first leaves only one pending run, even if start is called twice.
        removeCallbacks(next);
        postDelayed(next, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    public void destroy() {
        stopAutoPlay();
        // Stops the timer before the adapter is dropped.
        setAdapter(null);
    }
}
