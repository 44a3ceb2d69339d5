package com.ixdenor.uploader;

import com.ixdenor.uploader.bean.MtUploadBean;

/**
 * Hears one upload's back-end and tells the client through the service. A failure moves the upload to
 * the next back-end of its order once the allowed retries are spent (the service picks the back-end by
 * the failure count); a failure on the last back-end goes to the client.
 */
public class UploadCallback {

    private final MtUploadService service;
    private final MtUploadBean bean;

    UploadCallback(MtUploadService service, MtUploadBean bean) {
        this.service = service;
        this.bean = bean;
    }

    void onProgress(int progress) {
        service.sendProgressCallback(bean, progress);
    }

    /** Success: the client hears it, then the stored file's location. */
    void onSuccess(String location) {
        UploadManager.clearRecord(bean);
        service.sendSuccessCallback(bean);
        service.sendMessageCallback(bean, location);
    }

    public void onFailure(String id, int code, String message) {
        boolean cancelled = UploadManager.isNeedCancel(bean);
        bean.addFailCount();
        if (!cancelled && bean.getTokenBean() != null && bean.getFailCount() <= service.retryCount + bean.getTokenBean().getOrder().size() - 1) {
            service.startUpload(bean);
            return;
        }
        UploadManager.clearRecord(bean);
        service.sendFailureCallback(bean, code, message);
    }
}
