/*
 * Returns the module's current result, making the copy of the editor's picture on first call.
 */
package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * One-tap beauty: the processed picture.
 */
public class SimpleNativeController extends NativeController {

    public NativeBitmap getProcessedBitmap() {
        return preview();
    }
}
