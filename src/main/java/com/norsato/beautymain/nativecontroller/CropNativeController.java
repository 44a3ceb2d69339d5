package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

/**
 * Crop: the picture it starts from and the cropped result.
 */
public class CropNativeController extends NativeController {

    public NativeBitmap getOriginBitmap() {
        return source();
    }

    public NativeBitmap getPreviewBitmap() {
        return preview();
    }
}
