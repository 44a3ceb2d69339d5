package com.norsato.mtmvcore;

/**
 * Starts the MTMV video engine when the camera opens. The engine is native and not part of this
 * build (its player and export run on android's media framework), so there is nothing to start.
 */
public class MtmvInitializer {

    public static void init() {
    }
}
