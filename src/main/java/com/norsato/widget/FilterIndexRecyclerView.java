package com.norsato.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The strip of filters. It reports its scroll state as 2 while dragged, 1 while it scrolls on by
 * itself and 0 at rest, and each move as (first visible item, dx, dy, whether the user drags).
 */
public class FilterIndexRecyclerView extends RecyclerView {

    public interface ScrollStateListener {
        void onScrollStateChanged(int state);
    }

    public interface UnscrollListener {
        void onScroll(int firstPosition, int dx, int dy, boolean dragging);
    }

    private ScrollStateListener scrollStateListener;
    private UnscrollListener unscrollListener;

    public FilterIndexRecyclerView(Context context) {
        this(context, null);
    }

    public FilterIndexRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(state == SCROLL_STATE_DRAGGING ? 2 : state == SCROLL_STATE_SETTLING ? 1 : 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (unscrollListener != null) {
                    unscrollListener.onScroll(layout().findFirstVisibleItemPosition(), dx, dy, getScrollState() == SCROLL_STATE_DRAGGING);
                }
            }
        });
    }

    private LinearLayoutManager layout() {
        return (LinearLayoutManager) getLayoutManager();
    }

    public void setFilterAdapter(Adapter<?> adapter) { setAdapter(adapter); }
    public void setOnRecyclerScrollListener(ScrollStateListener listener) { scrollStateListener = listener; }
    public void setOnRecyclerUnScrollListener(UnscrollListener listener) { unscrollListener = listener; }

    /** Brings the filter at the position to the middle. */
    public void scrollToFilter(int position) {
        ScrollHelper.scrollToPosition(layout(), this, position);
    }

    /** One screen to the left. */
    public void scrollToLeft() { smoothScrollBy(-getWidth() / 2, 0); }

    public void scrollToRight() { smoothScrollBy(getWidth() / 2, 0); }
}
