package com.norsato.beautymain.utils;

import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The editor's online materials (the relight material). A download reports its progress as
 * {@link OnlineMaterialManager.DownloadEvent}s on the EventBus: state 1 running (with a progress),
 * 2 failed, 3 done.
 */
public class MaterialManager {
    private static final MaterialManager INSTANCE = new MaterialManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MaterialItem relightItem;

    public static class MaterialItem {
        private final String name;
        private volatile int state;
        private volatile int progress;

        MaterialItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }

        void setFailed() {
            state = 2;
        }
    }

    public static MaterialManager getInstance() {
        return INSTANCE;
    }

    /** Fetches, in the background, the materials not on the device yet. */
    public void preload(Context context) {
        downloadMaterials(context);
    }

    public synchronized void downloadMaterials(Context context) {
        if (relightItem == null) {
            relightItem = new MaterialItem(context.getString(R.string.relight_online_materials));
        }
        MaterialItem item = relightItem;
        if (item.state == 1 || item.state == 3) {
            return;
        }
        item.state = 1;
        item.progress = 0;
        executor.execute(() -> MaterialDownloader.download(item));
    }
}
