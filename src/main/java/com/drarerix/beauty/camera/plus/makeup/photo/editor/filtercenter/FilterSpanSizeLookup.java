package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.support.v7.widget.GridLayoutManager;

/** A group takes one column; the loading row at the end takes the whole width. */
class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final BTFilterCenterActivity activity;

    FilterSpanSizeLookup(BTFilterCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.adapter.isFooter(position) ? 2 : 1;
    }
}
