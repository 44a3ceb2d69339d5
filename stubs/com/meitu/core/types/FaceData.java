package com.meitu.core.types;

import android.graphics.RectF;

/**
 * Stand-in for Meitu's face-detection result (proprietary, not available): only passed along by the
 * code; face detection here finds no face.
 */
public class FaceData {

    public int getFaceCount() {
        return 0;
    }

    /** The face's box as fractions of the picture; there are no faces, so every index is out of range. */
    public RectF getFaceRect(int index) {
        throw new IndexOutOfBoundsException("face " + index + " of " + getFaceCount());
    }
}
