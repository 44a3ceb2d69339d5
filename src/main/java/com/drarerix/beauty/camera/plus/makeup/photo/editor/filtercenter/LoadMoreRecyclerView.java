/*
 * RecyclerView that asks a LoadMoreListener for the next page when scrolling settles with the last
 * item fully visible. The loading flag, mirrored into the FilterCenterAdapter, blocks further
 * requests until the owner calls finishLoadMore. setFilterCenterAdapter must be called before the
 * first scroll, because the adapter is read without a null check.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.meitu.library.util.Debug.Debug;

public class LoadMoreRecyclerView extends RecyclerView {
    /**
     * Two slots, one per span, for the staggered case.
     */
    private int[] lastPositions = new int[2];
    private LoadMoreListener loadMoreListener;
    private FilterCenterAdapter filterCenterAdapter;
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void finishLoadMore() {
        if (filterCenterAdapter != null) {
            filterCenterAdapter.setLoading(false);
        }
        loading = false;
    }

    /**
     * Returns the last completely visible position from a linear or grid manager, or the larger of
     * the two span ends for a staggered one. It returns 0 if the lookup throws or the manager is
     * of another kind.
     */
    public int getLastVisiblePosition() {
        int position = 0;
        try {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager)  getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                position = ((GridLayoutManager)  getLayoutManager()).findLastCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)  getLayoutManager();
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                position = Math.max(lastPositions[0], lastPositions[1]);
            }
        } catch (Exception e) {
            Debug.printException(e);
        }
        return position;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (loading) {
            return;
        }
        int itemCount = filterCenterAdapter.getItemCount();
        int lastVisiblePosition = getLastVisiblePosition();
        // Fires only once the scroll is idle and the last item is in view: with 10 items, position
        // 9 gives 9 + 1 == 10. An empty list also fires, since the lookup yields -1 and -1 + 1 ==
        // 0.
        if (state == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == itemCount) {
            if (loadMoreListener != null) {
                loading = true;
                filterCenterAdapter.setLoading(true);
                loadMoreListener.loadMore();
            }
        }
    }

    public void setFilterCenterAdapter(FilterCenterAdapter filterCenterAdapter) {
        this.filterCenterAdapter = filterCenterAdapter;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
