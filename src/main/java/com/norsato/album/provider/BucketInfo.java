package com.norsato.album.provider;

import java.io.Serializable;

/**
 * One folder of the device's photos: its MediaStore bucket, name, newest change, cover photo and
 * photo count.
 */
public class BucketInfo implements Serializable {
    private final String dirID;
    private final String dirName;
    private final long lastModified;
    private final String picPath;
    private final int imageCount;

    public BucketInfo(String dirID, String dirName, long lastModified, String picPath, int imageCount) {
        this.dirID = dirID;
        this.dirName = dirName;
        this.lastModified = lastModified;
        this.picPath = picPath;
        this.imageCount = imageCount;
    }

    public String getDirID() {
        return dirID;
    }

    public String getDirName() {
        return dirName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    // The same folder, whatever its photos now are.
    @Override
    public boolean equals(Object o) {
        return o instanceof BucketInfo && dirID != null && dirID.equals(((BucketInfo) o).dirID);
    }

    @Override
    public int hashCode() {
        return dirID == null ? 0 : dirID.hashCode();
    }
}
