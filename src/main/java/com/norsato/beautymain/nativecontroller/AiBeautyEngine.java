package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.FaceData;
import com.meitu.core.types.NativeBitmap;

/**
 * The picture and faces that the AI portrait effect starts from.
 */
public class AiBeautyEngine extends NativeController {

    public FaceData getFaceData() {
        return faceEditManager.getFaceData();
    }

    public NativeBitmap getNativeBitmap() {
        return source();
    }
}
