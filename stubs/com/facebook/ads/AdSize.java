// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
