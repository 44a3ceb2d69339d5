package com.meitu.core.types;

/**
 * Stand-in for Meitu's face-detection result (proprietary, not available): only passed along by the
 * code; face detection here finds no face.
 */
public class FaceData {

    public int getFaceCount() {
        return 0;
    }
}
