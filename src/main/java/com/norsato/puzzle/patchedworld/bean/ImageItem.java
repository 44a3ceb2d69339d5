package com.norsato.puzzle.patchedworld.bean;

import com.norsato.cloudalbum.bean.CAImageInfo;

/**
 * One photo of the collage in the strip under it.
 */
public class ImageItem {
    private final CAImageInfo imageInfo;

    public ImageItem(CAImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public CAImageInfo getImageInfo() {
        return imageInfo;
    }
}
