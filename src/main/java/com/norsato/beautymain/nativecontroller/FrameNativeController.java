package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * Frames: the picture drawn into the chosen frame is the module's result.
 */
public class FrameNativeController extends NativeController {

    public NativeBitmap getCurrentLayer() {
        return preview();
    }

    public synchronized void setOutputBitmap(NativeBitmap output) {
        source();
        preview = output;
    }
}
