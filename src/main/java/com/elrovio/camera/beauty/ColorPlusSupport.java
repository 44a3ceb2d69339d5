package com.elrovio.camera.beauty;

import com.norsato.materialmanager.ImageSegmentExecutor;

/** Color plus (the background enhance of a selfie) works on the segmentation model: offered once it is on the device. */
class ColorPlusSupport {

    static boolean isEnabled() {
        return ImageSegmentExecutor.isModelReady();
    }
}
