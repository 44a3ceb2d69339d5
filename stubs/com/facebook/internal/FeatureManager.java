package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's feature manager (outside code): only the callback type that the
 * app implements.
 */
public final class FeatureManager {

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
