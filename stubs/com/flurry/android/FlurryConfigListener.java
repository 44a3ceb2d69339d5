// Stands for Flurry Config's listener interface.
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();
    void onFetchNoChange();
    void onFetchError(boolean isRetrying);
    void onActivateComplete(boolean isCache);
}
