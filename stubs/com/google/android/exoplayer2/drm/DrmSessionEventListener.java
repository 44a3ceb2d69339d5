package com.google.android.exoplayer2.drm;

/**
 * Stand-in for ExoPlayer's DRM session listener (outside code; the app has no player engine and no
 * DRM session): its event dispatcher, which has no listener to tell when keys are restored.
 */
public interface DrmSessionEventListener {

    final class EventDispatcher {

        public void drmKeysRestored() {
        }
    }
}
