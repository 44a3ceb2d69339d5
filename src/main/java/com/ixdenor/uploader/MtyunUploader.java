/*
 * Builds the uploader for the "mtyun" back-end and passes mode 1 to the base constructor, which
 * stores it in the configuration.
 */
package com.ixdenor.uploader;

import com.ixdenor.uploader.bean.MtTokenItem;
import com.ixdenor.uploader.bean.MtUploadBean;

/**
 * Uploads to Meitu's cloud storage ("mtyun").
 */
public class MtyunUploader extends Uploader {

    private MtyunUploader() {
        super("mtyun", 1);
    }

    public static MtyunUploader create(MtUploadBean bean, MtTokenItem item) {
        return new MtyunUploader();
    }
}
