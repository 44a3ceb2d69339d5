package com.norsato.materialmanager;

import android.app.Activity;

import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

/**
 * Fetches a filter's group from the material server (its package {@code filter/<group>.zip})
 * before the filter is used; one download at a time.
 */
public final class FilterDownloadChecker {
    private static volatile boolean downloading;

    public interface DownloadCallback {
        /** On the main thread: the filter's group is on the device (or not). */
        void onComplete(Filter filter, boolean success);
    }

    private FilterDownloadChecker() {
    }

    /** Whether the filter's group is still on the server. */
    public static boolean needsDownload(Filter filter) {
        if (filter == null) {
            return false;
        }
        EffectMaterialManager manager = EffectMaterialManager.getInstance(com.meitu.library.application.BaseApplication.getApplication());
        FilterGroup group = manager.getFilterGroup(filter.getGroupNumber());
        return group != null && !manager.isDownloaded(group);
    }

    public static boolean isDownloading() {
        return downloading;
    }

    /** A filter check may start: none is running. */
    public static boolean shouldCheck() {
        return !downloading;
    }

    public static void download(Activity activity, Filter filter, DownloadCallback callback, String tag) {
        EffectMaterialManager manager = EffectMaterialManager.getInstance(activity);
        FilterGroup group = manager.getFilterGroup(filter.getGroupNumber());
        if (group == null || manager.isDownloaded(group)) {
            callback.onComplete(filter, group != null);
            return;
        }
        downloading = true;
        MaterialFiles.execute(() -> {
            boolean done = MaterialFiles.download("filter/" + group.getNumber() + ".zip",
                    progress -> manager.notifyProgress(group, progress));
            if (done) {
                manager.markDownloaded(group);
            }
            downloading = false;
            MaterialFiles.post(() -> {
                if (!activity.isFinishing()) {
                    callback.onComplete(filter, done);
                }
            });
        });
    }
}
