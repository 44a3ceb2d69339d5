package com.meitu.mtlab.norsato.magicpen;

/**
 * Stand-in for Meitu's magic-pen callback (proprietary, not available): the type the mosaic screen hands
 * to the pen view; the stand-in view tells it when a stroke ends.
 */
public interface MtPenCallback {
    void onScrawlEnd();
}
