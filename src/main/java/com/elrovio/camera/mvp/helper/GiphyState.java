package com.elrovio.camera.mvp.helper;

/**
 * Whether the GIF panel is up.
 */
public class GiphyState {

    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
