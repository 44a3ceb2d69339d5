package com.elrovio.camera.filter.helper;

import com.elrovio.camera.beauty.BeautyImage;

/** How the filter list shows: for the camera or the editor, and the picture the editor's filters apply to. */
public class FilterConfig {
    private final boolean cameraMode;
    private BeautyImage sourceImage;

    public FilterConfig(boolean cameraMode) {
        this.cameraMode = cameraMode;
    }

    public boolean isCameraMode() {
        return cameraMode;
    }

    public void setSourceImage(BeautyImage sourceImage) {
        this.sourceImage = sourceImage;
    }

    public BeautyImage getSourceImage() {
        return sourceImage;
    }
}
