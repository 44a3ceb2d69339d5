package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * A painted-mask removal: the picture with what was removed so far.
 */
public class EliminationController extends NativeController {

    public NativeBitmap getCurrentImage() {
        return preview();
    }
}
