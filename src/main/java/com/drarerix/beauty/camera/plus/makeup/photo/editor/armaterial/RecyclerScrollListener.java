/*
 * Hides the search page's keyboard when the user begins dragging the results.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.support.v7.widget.RecyclerView;

/** Dragging the results puts the keyboard away. */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final ArSearchMaterialFragment fragment;

    RecyclerScrollListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the start of a finger drag counts; a fling or settling after the finger lifts does
        // not hide the keyboard again.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hideKeyboard();
        }
    }
}
