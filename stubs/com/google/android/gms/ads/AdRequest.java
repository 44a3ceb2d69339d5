// Stands for Google Mobile Ads and Ad Manager (com.google.android.gms.ads): no ad network is reached here, so every load answers "no fill" through the failure callback that the caller passes, on the main thread.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
