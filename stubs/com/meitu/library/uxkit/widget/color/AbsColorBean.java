package com.meitu.library.uxkit.widget.color;

/**
 * Stand-in for Meitu's colour-picker item (proprietary, not available): one colour of the row's palette.
 */
public abstract class AbsColorBean {
    private final int color;

    protected AbsColorBean(int color) {
        this.color = color;
    }

    /** The colour, as an ARGB int. */
    public int getColor() {
        return color;
    }
}
