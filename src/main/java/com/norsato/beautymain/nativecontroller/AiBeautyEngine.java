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

    /** The portrait blended at the user's strength: the picture the module applies. */
    public synchronized void setResult(NativeBitmap result) {
        if (result != null) {
            preview = result;
            imageStackModels.add(new ImageStackModel("AiBeauty"));
        }
    }
}
