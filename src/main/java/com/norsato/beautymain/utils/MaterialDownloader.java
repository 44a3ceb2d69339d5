package com.norsato.beautymain.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads an online material and reports each change of its state.
 */
public class MaterialDownloader {

    public static class MaterialEvent {
        private final MaterialManager.MaterialItem material;

        public MaterialEvent(MaterialManager.MaterialItem material) {
            this.material = material;
        }

        public MaterialManager.MaterialItem getMaterial() {
            return material;
        }
    }

    /**
     * The materials' server address is not part of this build, so a download ends as failed
     * (state 2); the screens then offer to try again.
     */
    static void download(MaterialManager.MaterialItem item) {
        EventBus.getDefault().post(new OnlineMaterialManager.DownloadEvent(item));
        item.setFailed();
        EventBus.getDefault().post(new OnlineMaterialManager.DownloadEvent(item));
    }
}
