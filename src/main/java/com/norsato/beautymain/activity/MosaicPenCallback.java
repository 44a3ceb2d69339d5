package com.norsato.beautymain.activity;

import com.meitu.mtlab.norsato.magicpen.MtPenCallback;

/**
 * The mosaic page's pen callback: when a stroke ends the page refreshes its undo, redo and
 * compare buttons.
 */
final class MosaicPenCallback implements MtPenCallback {
    private final MosActivity activity;

    MosaicPenCallback(MosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrawlEnd() {
        activity.sendMessage(MosActivity.MSG_REFRESH);
    }
}
