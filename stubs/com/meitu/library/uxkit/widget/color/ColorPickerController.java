package com.meitu.library.uxkit.widget.color;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for Meitu's colour-picker row (proprietary, not available): its palette ships with the kit and
 * is not available, so the row offers no colour and selecting a position selects nothing.
 */
public class ColorPickerController<T extends AbsColorBean> {

    public interface OnColorSelectedListener<T> {
        void onColorSelected(T color, int position);
    }

    public ColorPickerController(RecyclerView recyclerView, OnColorSelectedListener<T> listener) {
    }

    public int getDefaultPosition() {
        return 0;
    }

    public void selectPosition(int position) {
    }
}
