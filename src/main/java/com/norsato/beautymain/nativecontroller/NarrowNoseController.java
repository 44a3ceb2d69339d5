package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.fragment.FaceBeautyController;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;

/**
 * Nose narrowing, on the face chosen by the user or tapped on the face-area layer.
 */
public class NarrowNoseController extends FaceBeautyController {
    private final HotAreaHelper hotAreaHelper = new HotAreaHelper();

    /** The face-area layer, while the module was opened from a tap on it. */
    public class HotAreaHelper {
        public boolean isHotAreaMode() {
            return faceEditManager.isFaceEditMode();
        }

        public void setProjectMatrix(float[] matrix) {
            faceEditManager.setProjectMatrix(matrix);
        }

        public FaceHotAreaView getHotAreaView() {
            return faceEditManager.getHotAreaView();
        }
    }

    public HotAreaHelper getHotAreaHelper() {
        return hotAreaHelper;
    }

    public NativeBitmap getNativeBitmap() {
        return preview();
    }

    public boolean hasFace() {
        return faceEditManager.hasFace();
    }

    public boolean needsFaceSelection() {
        return isNeedSelectFace();
    }
}
