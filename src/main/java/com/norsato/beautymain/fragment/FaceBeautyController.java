package com.norsato.beautymain.fragment;

import android.graphics.RectF;

import com.norsato.beautymain.nativecontroller.NativeController;

import java.util.ArrayList;

/**
 * A native controller that works on one face of the picture, chosen by the user when there are
 * several.
 */
public class FaceBeautyController extends NativeController {
    private final FaceInfo faceInfo = new FaceInfo();
    private int selectedFaceIndex;
    private boolean needSelectFace = true;

    public static class FaceInfo {
        private boolean faceSelected;

        public boolean isFaceSelected() {
            return faceSelected;
        }
    }

    public FaceInfo getFaceInfo() {
        return faceInfo;
    }

    public boolean hasMultipleFaces() {
        return faceEditManager.isMultiFace();
    }

    public int getSelectedFaceIndex() {
        return selectedFaceIndex;
    }

    /** With clearEffect the work done on the previous face is dropped. */
    public void selectFace(int faceIndex, boolean clearEffect) {
        selectedFaceIndex = faceIndex;
        faceInfo.faceSelected = true;
        if (clearEffect) {
            imageStackModels.clear();
        }
    }

    public boolean isNeedSelectFace() {
        return needSelectFace && hasMultipleFaces() && !faceInfo.faceSelected;
    }

    public void setNeedSelectFace(boolean needSelectFace) {
        this.needSelectFace = needSelectFace;
    }

    public boolean isProcessing() {
        return faceEditManager.isProcessing();
    }

    /** The faces' frames for the face picker, in a view of the given size. */
    public ArrayList<RectF> getFaceDataSource(int width, int height) {
        return faceEditManager.getFaceRects(width, height);
    }
}
