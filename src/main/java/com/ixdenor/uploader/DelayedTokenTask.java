package com.ixdenor.uploader;

import android.os.Handler;
import android.os.Looper;

import com.ixdenor.uploader.bean.MtTokenBean;
import com.ixdenor.uploader.bean.MtUploadBean;
import com.ixdenor.uploader.util.Logger;

import java.io.File;
import java.util.Arrays;

import cloud.storage.CloudStorage;

/**
 * Asks the upload token server for the grants of an upload that came without them (a key and token
 * for each back-end, in the order in which they are tried), then starts the upload on the main thread.
 */
class DelayedTokenTask implements Runnable {

    private static final String TAG = "DelayedTokenTask";

    private final MtUploadService service;
    private final MtUploadBean bean;
    private final long startTime;

    DelayedTokenTask(MtUploadService service, MtUploadBean bean, long startTime) {
        this.service = service;
        this.bean = bean;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        String name = new File(bean.getFile()).getName();
        bean.setTokenBean(new MtTokenBean(Arrays.asList("qiniu", "mtyun"),
                CloudStorage.grant("qiniu", name), CloudStorage.grant("mtyun", name)));
        Logger.debug(TAG, "grants of " + bean.getId() + " after " + (System.currentTimeMillis() - startTime) + " ms");
        new Handler(Looper.getMainLooper()).post(() -> service.startUpload(bean));
    }
}
