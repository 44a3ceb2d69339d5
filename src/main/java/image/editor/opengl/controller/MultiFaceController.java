package image.editor.opengl.controller;

import android.app.Activity;
import android.graphics.RectF;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import java.util.ArrayList;
import java.util.Map;

/**
 * A painted effect on one face of several: the user picks the face it works on.
 */
public class MultiFaceController extends AutoHandController {
    private int selectedFaceIndex;
    private boolean needReselectFace = true;
    private final Model model = new Model();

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
        return needReselectFace && hasMultipleFaces();
    }

    public void setNeedReselectFace(boolean needReselectFace) {
        this.needReselectFace = needReselectFace;
    }

    /** The faces' frames in a view of the given size. */
    public ArrayList<RectF> getFaceDataSource(int width, int height) {
        return FaceEditManager.getInstance().getFaceRects(width, height);
    }

    public boolean hasDetectedFace() {
        return FaceEditManager.getInstance().hasFace();
    }

    public boolean hasFace() {
        return hasDetectedFace();
    }

    public boolean isAutoEnabled() {
        return hasAutoEffect();
    }

    /** How the effect was made: 1 auto level, 2 hand strokes, 3 both (0 nothing). */
    public int getOperaMode() {
        return (hasAutoEffect() ? 1 : 0) | (canUndo() ? 2 : 0);
    }

    /** The effect's figures for the statistics: its level and how it was made. */
    public void fillReport(Map<String, String> report, int progress, String function) {
        report.put(function + "滑竿值", String.valueOf(progress));
        int mode = getOperaMode();
        report.put(function + "模式", mode == 1 ? "自动" : mode == 2 ? "手动" : mode == 3 ? "自动加手动" : "无");
    }

    public void report(Map<String, String> report, int progress, String function) {
        fillReport(report, progress, function);
    }

    /** The effect's settings kept with the picture: its auto level. */
    public ArrayList<Float> getParams() {
        ArrayList<Float> params = new ArrayList<>();
        params.add(getAutoLevel());
        return params;
    }

    public Model getModel() {
        return model;
    }

    /** The picture's model of the effect: the settings it was last saved with. */
    public class Model {
        public boolean isActive() {
            return hasEffect();
        }

        /** The settings are taken on again (the auto level of the given settings). */
        public void applyParams(ArrayList<Float> params) {
            if (params != null && !params.isEmpty()) {
                setAutoLevel(params.get(0));
            }
        }
    }
}
