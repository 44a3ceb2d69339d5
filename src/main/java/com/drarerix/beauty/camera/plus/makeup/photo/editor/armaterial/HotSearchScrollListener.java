package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.support.v7.widget.RecyclerView;

/** Scrolling the results up slides the hot words away, giving the results the room. */
class HotSearchScrollListener extends RecyclerView.OnScrollListener {

    private final ArSearchMaterialFragment fragment;

    HotSearchScrollListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.animateTopMargin(0);
        }
    }
}
