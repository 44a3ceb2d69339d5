package com.norsato.util;

/**
 * The album's app wall (an ad network's wall of offers). No ad network is reached in this build:
 * the wall never fills, so it is never ready.
 */
public class AppWallManager {

    private static final AppWallManager INSTANCE = new AppWallManager();

    public static AppWallManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return false;
    }
}
