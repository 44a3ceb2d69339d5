package com.steelkiwi.cropiwa;

/**
 * Stand-in for CropIwa's crop aspect ratio (outside code): a width to height ratio, which the app's
 * own ratios extend.
 */
public class AspectRatio {

    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
