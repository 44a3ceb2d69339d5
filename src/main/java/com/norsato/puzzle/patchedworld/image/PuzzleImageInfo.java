/*
 * Holds the photos of a collage in slot order. ImageWare keeps its own list, which can then be
 * changed slot by slot.
 */
package com.norsato.puzzle.patchedworld.image;

import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a collage.
 */
public class PuzzleImageInfo {

    /**
     * The photos in slot order.
     */
    public static class ImageWare {
        private final List<CAImageInfo> images;

        public ImageWare(List<CAImageInfo> images) {
            // Copies the list, so setting a slot here never changes the caller's list and vice
            // versa.
            this.images = new ArrayList<>(images);
        }

        public List<CAImageInfo> getImages() {
            return images;
        }
    }
}
