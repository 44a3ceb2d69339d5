/*
 * Carries one album photo's path, pixel size, capture time and GIF flag as an unchanging
 * Serializable value whose identity rests on the path alone.
 */
package com.norsato.cloudalbum.bean;

import java.io.Serializable;

/**
 * One photo of the album: its file, size, time taken and whether it is a GIF.
 */
public class CAImageInfo implements Serializable {
    private final String imagePath;
    private final int width;
    private final int height;
    private final long dateTaken;
    private final boolean gif;

    public CAImageInfo(String imagePath, int width, int height, long dateTaken, boolean gif) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        this.dateTaken = dateTaken;
        this.gif = gif;
    }

    public String getImagePath() {
        return imagePath;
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

    public boolean isGif() {
        return gif;
    }

    /**
     * Equal only when both paths are non-null and equal; size, date and GIF flag are ignored, and
     * an info with a null path is not equal even to itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CAImageInfo && imagePath != null && imagePath.equals(((CAImageInfo) o).imagePath);
    }

    /**
     * Agrees with equals: the path's hash, or 0 when the path is null.
     */
    @Override
    public int hashCode() {
        return imagePath == null ? 0 : imagePath.hashCode();
    }
}
