package com.norsato.beautymain.nativecontroller;

/**
 * The image engine's life: started when the editor opens, released when a module that used it
 * closes. The engine's work runs on Bitmaps here, so it holds no native state of its own.
 */
public class NativeEngine {
    private static final NativeEngine INSTANCE = new NativeEngine();
    private boolean initialized;

    public static NativeEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    public synchronized void release() {
        initialized = false;
    }
}
