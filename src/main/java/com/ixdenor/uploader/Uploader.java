package com.ixdenor.uploader;

import com.ixdenor.uploader.bean.MtUploadBean;

import cloud.storage.CloudStorage;
import f.g.a.c.b_2;

/**
 * Sends one upload to one storage back-end and reports to the upload's callback: progress, then the
 * stored file's location or the back-end's error.
 */
public abstract class Uploader {

    /** Above this size a file goes in parts. */
    static final long PART_THRESHOLD = 4L * 1024 * 1024;

    private final String backend;
    private final b_2 configuration;

    Uploader(String backend, int mode) {
        this.backend = backend;
        configuration = new b_2();
        configuration.e = mode;
        configuration.f_4 = PART_THRESHOLD;
    }

    public b_2 getConfiguration() {
        return configuration;
    }

    public void upload(final MtUploadBean bean, String key, String token) {
        CloudStorage.put(backend, bean.getFile(), key, token, new CloudStorage.Callback() {
            @Override
            public void onProgress(int percent) {
                bean.getCallback().onProgress(percent);
            }

            @Override
            public void onSuccess(String location) {
                bean.getCallback().onSuccess(location);
            }

            @Override
            public void onFailure(int code, String message) {
                bean.getCallback().onFailure(bean.getId(), code, message);
            }
        });
    }
}
