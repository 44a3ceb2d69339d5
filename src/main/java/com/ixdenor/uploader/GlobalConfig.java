package com.ixdenor.uploader;

import java.io.Serializable;

/**
 * The settings that a client applies to all of the service's uploads. The app sets none of its own.
 */
public class GlobalConfig implements Serializable {

    private GlobalConfig() {
    }

    public static class Builder {

        public GlobalConfig build() {
            return new GlobalConfig();
        }
    }
}
