/*
 * Builds the uploader for the "qiniu" back-end and passes mode 0 to the base constructor, which
 * stores it in the configuration.
 */
package com.ixdenor.uploader;

import com.ixdenor.uploader.bean.MtTokenItem;
import com.ixdenor.uploader.bean.MtUploadBean;

/**
 * Uploads to Qiniu's storage.
 */
public class QiniuUploader extends Uploader {

    private QiniuUploader() {
        super("qiniu", 0);
    }

    public static QiniuUploader create(MtUploadBean bean, MtTokenItem item) {
        return new QiniuUploader();
    }
}
