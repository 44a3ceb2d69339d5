package com.norsato.puzzle.patchedworld.event;

import com.norsato.cloudalbum.bean.CAImageInfo;

/**
 * Posted by the collage when a slot's photo was replaced through the album; the album that picked
 * the collage's photos swaps the same slot in its selector.
 */
public class PuzzleReplaceEvent {
    private int index;
    private CAImageInfo imageInfo;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImageInfo(CAImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    // The slot whose photo was replaced.
    public int getTarget() {
        return index;
    }

    public CAImageInfo getReplacement() {
        return imageInfo;
    }
}
