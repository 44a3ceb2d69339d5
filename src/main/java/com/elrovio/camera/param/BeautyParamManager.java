package com.elrovio.camera.param;

import android.util.SparseIntArray;

/**
 * The beauty levels the user has changed on the camera, by effect type.
 */
public class BeautyParamManager {

    private static final BeautyParamManager INSTANCE = new BeautyParamManager();
    private final SparseIntArray values = new SparseIntArray();

    public static BeautyParamManager getInstance() {
        return INSTANCE;
    }

    public synchronized void set(int type, int value) {
        values.put(type, value);
    }

    /** True once any level has been moved. */
    public synchronized boolean hasChanges() {
        return values.size() > 0;
    }

    public synchronized void reset() {
        values.clear();
    }
}
