/*
 * Horizontal LinearLayoutManager whose smooth scrolls use a PositionSmoothScroller built with this
 * manager. It also holds a speed value that can be switched between two density-scaled settings.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.context = context;
    }

    /**
     * Starts at 0.80 until one of the setters replaces it.
     */
    float scrollSpeed = 0.80f;

    public void setSlowSpeed() {
        // The slow and fast values scale with screen density; for example, density 3 gives 0.09
        // slow and 0.9 fast.
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.03f;
    }

    public void setFastSpeed() {
        scrollSpeed = context.getResources().getDisplayMetrics().density * 0.3f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built on each call, and startSmoothScroll stops any smooth scroll
        // already running.
        PositionSmoothScroller scroller = new PositionSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
