package com.flurry.android;

/**
 * Stand-in for Flurry Config's listener (outside code), with the callbacks in the form that the app
 * implements them.
 */
public interface FlurryConfigListener {

    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError();

    void onActivateComplete();
}
