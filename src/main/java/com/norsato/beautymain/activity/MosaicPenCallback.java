package com.norsato.beautymain.activity;

import com.meitu.mtlab.norsato.magicpen.MtPenCallback;

/**
 * The mosaic page's pen callback. The pen engine's callback (a stand-in) declares no events, so
 * the page hears of strokes through the pen view's scrawl-start listener and its undo/redo ends.
 */
final class MosaicPenCallback implements MtPenCallback {
    private final MosActivity activity;

    MosaicPenCallback(MosActivity activity) {
        this.activity = activity;
    }
}
