package com.elrovio.camera.beauty;

/**
 * The one beauty renderer that the camera and the editor share. The renderer of this build draws
 * the picture as it is and keeps no GL state, so releasing it only lets the next screen start a
 * fresh one.
 */
public class BeautyRenderManager {
    private static BeautyRenderManager instance;

    public static synchronized BeautyRenderManager getInstance() {
        if (instance == null) {
            instance = new BeautyRenderManager();
        }
        return instance;
    }

    public void release() {
        synchronized (BeautyRenderManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
