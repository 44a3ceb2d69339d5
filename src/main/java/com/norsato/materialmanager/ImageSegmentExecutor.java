package com.norsato.materialmanager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The portrait-segmentation models (by type: 1 the camera's, 9 the soft-focus one): fetched from
 * the material server ({@code segment/<type>.bin}) into the app's files, one download at a time,
 * with the listeners told of the progress (0..100, or -1 when the download failed) and, once the
 * model is on the device, of the change (the material is the model's type). The segmentation
 * engine itself is a stand-in: a ready model only unlocks the effects that need it.
 */
public class ImageSegmentExecutor {
    /** The soft-focus model. */
    private static final int SOFT_FOCUS_TYPE = 9;
    private static final ImageSegmentExecutor INSTANCE = new ImageSegmentExecutor();
    private static boolean initialized;

    private final List<ArMaterialCallback<Integer>> listeners = new ArrayList<>();
    private final Set<Integer> waiting = new HashSet<>();
    private Integer downloadingType;
    private volatile boolean cancelled;

    public static ImageSegmentExecutor getInstance() {
        return INSTANCE;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Prepares the executor for a task type (the screen named by the tag); its model loads when ready. */
    public void init(int type, String tag) {
        synchronized (ImageSegmentExecutor.class) {
            initialized = true;
        }
    }

    /** Whether the soft-focus model is on the device. */
    public static boolean isModelReady() {
        return INSTANCE.isDownloaded(SOFT_FOCUS_TYPE);
    }

    /** The swirl effect's kernel, kept beside the soft-focus model. */
    public static String getSwirlKernelPath() {
        return MaterialFiles.file("segment/swirl_kernel.png").getAbsolutePath();
    }

    public boolean isDownloaded(int type) {
        return MaterialFiles.exists(path(type));
    }

    public synchronized boolean isDownloading(int type) {
        return downloadingType != null && downloadingType == type;
    }

    public synchronized boolean isWaiting(int type) {
        return waiting.contains(type);
    }

    public synchronized boolean containsListener(ArMaterialCallback<Integer> listener) {
        return listeners.contains(listener);
    }

    public synchronized void addListener(ArMaterialCallback<Integer> listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ArMaterialCallback<Integer> listener) {
        listeners.remove(listener);
    }

    /** The one listener (the camera's). */
    public synchronized void setDownloadListener(ArMaterialCallback<Integer> listener) {
        listeners.clear();
        listeners.add(listener);
    }

    /** Fetches the model of the type; the tag names who asked (or the file's checksum). */
    public synchronized void download(int type, String tag) {
        if (isDownloading(type) || isWaiting(type) || isDownloaded(type)) {
            return;
        }
        waiting.add(type);
        cancelled = false;
        MaterialFiles.execute(() -> {
            synchronized (this) {
                if (!waiting.remove(type)) {
                    return;
                }
                downloadingType = type;
            }
            boolean done = MaterialFiles.download(path(type), progress -> tell(type, progress, false));
            synchronized (this) {
                downloadingType = null;
            }
            if (done && !cancelled) {
                tell(type, 100, true);
            } else {
                tell(type, -1, false);
            }
        });
    }

    public synchronized void cancelDownload() {
        cancelled = true;
        waiting.clear();
    }

    private void tell(int type, int progress, boolean ready) {
        List<ArMaterialCallback<Integer>> list;
        synchronized (this) {
            list = new ArrayList<>(listeners);
        }
        MaterialFiles.post(() -> {
            for (ArMaterialCallback<Integer> listener : list) {
                listener.onMaterialProgress(type, progress);
                if (ready) {
                    listener.onMaterialChanged(type, 0, null);
                }
            }
        });
    }

    private static String path(int type) {
        return "segment/" + type + ".bin";
    }
}
