package com.elrovio.camera.param;

import android.util.SparseIntArray;

/**
 * The DIY AR material chosen for each face part during this camera session.
 */
public class CameraParamRecorder {

    private static final CameraParamRecorder INSTANCE = new CameraParamRecorder();
    private final SparseIntArray parts = new SparseIntArray();

    public static CameraParamRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(int part, int materialId) {
        parts.put(part, materialId);
    }

    synchronized void clear() {
        parts.clear();
    }
}
