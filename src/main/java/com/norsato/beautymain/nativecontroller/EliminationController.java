package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;

/**
 * A painted-mask removal on a face: the picture with what was removed so far.
 */
public class EliminationController extends FaceBeautyController {

    public NativeBitmap getCurrentImage() {
        return preview();
    }
}
