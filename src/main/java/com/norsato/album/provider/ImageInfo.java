/*
 * An immutable record of one MediaStore image row, filled by AlbumProvider.getImages. It holds the
 * row id, the file path from the DATA column, a content uri made from the id, the pixel width and
 * height, the date taken and the mime type. The preview matches photos by path, and the edit task
 * resolves files from the uri.
 */
package com.norsato.album.provider;

import android.net.Uri;

/**
 * One photo as the MediaStore lists it.
 */
public class ImageInfo {
    private final long imageId;
    private final String imagePath;
    private final Uri imageUri;
    private final int width;
    private final int height;
    private final long dateTaken;
    private final String mimeType;

    public ImageInfo(long imageId, String imagePath, Uri imageUri, int width, int height, long dateTaken, String mimeType) {
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
        this.width = width;
        this.height = height;
        this.dateTaken = dateTaken;
        this.mimeType = mimeType;
    }

    public long getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getMimeType() {
        return mimeType;
    }
}
