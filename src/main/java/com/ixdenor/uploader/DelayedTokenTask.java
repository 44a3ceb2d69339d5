package com.ixdenor.uploader;

import android.os.Handler;
import android.os.Looper;

import com.ixdenor.uploader.bean.MtUploadBean;
import com.ixdenor.uploader.util.Logger;

/**
 * Asks for the grants of an upload that came without them. They are handed out by the app's upload
 * token server, which this app has no address of: the upload fails with that reason.
 */
class DelayedTokenTask implements Runnable {

    private static final String TAG = "DelayedTokenTask";
    static final int CODE_NO_TOKEN = -3;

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
        Logger.debug(TAG, "token request of " + bean.getId() + " after " + (System.currentTimeMillis() - startTime) + " ms: no token server");
        new Handler(Looper.getMainLooper()).post(() ->
                bean.getCallback().onFailure(bean.getId(), CODE_NO_TOKEN, "no upload token server"));
    }
}
