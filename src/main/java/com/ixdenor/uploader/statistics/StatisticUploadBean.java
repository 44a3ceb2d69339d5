package com.ixdenor.uploader.statistics;

/**
 * What the upload's report says about it: size, start time, key, back-end address, transfer mode and
 * whether it went in parts.
 */
public class StatisticUploadBean {

    long fileSize;
    long startTime;
    String uploadKey;
    String url;
    int mode;
    int uploadType;

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
