// Stands for Google Mobile Ads native ads: no native ad is ever delivered (the AdLoader answers "no fill"); these types carry the views and fields that the app binds.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }
        public Builder setRequestMultipleImages(boolean requestMultipleImages) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
