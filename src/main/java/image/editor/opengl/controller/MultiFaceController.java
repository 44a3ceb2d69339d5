package image.editor.opengl.controller;

import android.app.Activity;
import android.graphics.RectF;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import java.util.ArrayList;

/**
 * A painted effect on one face of several: the user picks the face it works on.
 */
public class MultiFaceController extends AutoHandController {
    private int selectedFaceIndex;
    private boolean needReselectFace = true;

    public MultiFaceController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public boolean hasMultipleFaces() {
        return FaceEditManager.getInstance().isMultiFace();
    }

    public int getSelectedFaceIndex() {
        return selectedFaceIndex;
    }

    public void setSelectedFaceIndex(int selectedFaceIndex) {
        this.selectedFaceIndex = selectedFaceIndex;
    }

    public boolean isNeedReselectFace() {
        return needReselectFace;
    }

    public void setNeedReselectFace(boolean needReselectFace) {
        this.needReselectFace = needReselectFace;
    }

    /**
     * The faces' frames in a view of the given size. Face detection yields no frames here, so the
     * list is empty.
     */
    public ArrayList<RectF> getFaceDataSource(int width, int height) {
        return new ArrayList<>();
    }
}
