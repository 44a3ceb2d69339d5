package com.meitu.core.types;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Meitu's face-detection result (proprietary, not available): the faces that the
 * detection's stand-in (com.meitu.core.facedetect.FaceDetector) found on a picture, each as its box.
 */
public class FaceData {
    private final List<RectF> faces;

    public FaceData(List<RectF> faces) {
        this.faces = new ArrayList<>(faces);
    }

    public int getFaceCount() {
        return faces.size();
    }

    /** The face's box as fractions of the picture (0-1). */
    public RectF getFaceRect(int index) {
        return new RectF(faces.get(index));
    }
}
