package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (outside code): the builder's two values that the
 * app sets, kept as given.
 */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {

        private long minimumFetchIntervalInSeconds;
        private long fetchTimeoutInSeconds;

        public long getMinimumFetchIntervalInSeconds() {
            return minimumFetchIntervalInSeconds;
        }

        public void setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
        }

        public long getFetchTimeoutInSeconds() {
            return fetchTimeoutInSeconds;
        }

        public void setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutInSeconds = seconds;
        }
    }
}
