/*
 * Gives contouring the inherited preview picture and its face checks. Both face-data checks answer
 * from the editor's detected faces, and face selection comes from the inherited flag.
 */
package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;

/**
 * Contouring works on the faces of the picture.
 */
public class CountouringController extends FaceBeautyController {

    public NativeBitmap getImageHolder() {
        return preview();
    }

    public boolean hasFaceData() {
        return faceEditManager.hasFace();
    }

    public boolean isFaceDataParsed() {
        return hasFaceData();
    }

    public boolean needsFaceSelect() {
        return isNeedSelectFace();
    }
}
