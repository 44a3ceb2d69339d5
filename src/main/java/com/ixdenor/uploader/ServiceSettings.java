package com.ixdenor.uploader;

/**
 * Whether a client has registered with the service for the first time since it was made.
 */
class ServiceSettings {

    private static volatile boolean firstRegistered;

    static void setFirstRegistered(boolean registered) {
        firstRegistered = registered;
    }
}
