package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * Rotate and mirror: the picture it starts from.
 */
public class RotateController extends NativeController {

    public NativeBitmap getSourceBitmap() {
        return source();
    }
}
