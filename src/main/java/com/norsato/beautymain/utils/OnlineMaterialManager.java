package com.norsato.beautymain.utils;

/**
 * The editor's name for the online-material download event: one event reaches the subscribers of
 * both names.
 */
public class OnlineMaterialManager {

    public static class DownloadEvent extends MaterialDownloader.MaterialEvent {
        public DownloadEvent(MaterialManager.MaterialItem material) {
            super(material);
        }
    }
}
