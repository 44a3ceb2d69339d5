package com.ixdenor.uploader;

/**
 * Whether a client is using the service.
 */
class SystemState {

    private static volatile boolean active;

    static void setActive(boolean isActive) {
        active = isActive;
    }
}
