package com.norsato.puzzle.patchedworld.bean;

/**
 * One frame of the frame page: its id (the last digit is its style), thumbnail, and the frame's
 * border as parts of the picture's shorter side (the bottom may be wider, as on an instant photo).
 */
public class PuzzleMaterial {
    private final String id;
    private final int thumbnailRes;
    private final float border;
    private final float bottomBorder;

    public PuzzleMaterial(String id, int thumbnailRes, float border, float bottomBorder) {
        this.id = id;
        this.thumbnailRes = thumbnailRes;
        this.border = border;
        this.bottomBorder = bottomBorder;
    }

    public String getId() {
        return id;
    }

    public int getThumbnailRes() {
        return thumbnailRes;
    }

    public float getBorder() {
        return border;
    }

    public float getBottomBorder() {
        return bottomBorder;
    }
}
