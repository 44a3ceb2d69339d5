package framework.core.effect.remold;

import android.app.Activity;
import android.graphics.RectF;

import com.meitu.core.openglEffect.MTTuneEffectParam;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import java.util.ArrayList;
import java.util.List;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * Face reshaping on the editor's picture: each face keeps its own settings (-1 to 1) for the jaw,
 * the face's width, the eyes, the nose and the mouth; the face picked is the one the settings
 * change (the engine's stand-in draws the picture as it came).
 */
public class RemoldProcessor extends BeautyProcessor {
    private final List<float[][]> faceParams = new ArrayList<>();
    private int selectedFace;
    private boolean needShowFaceSelect = true;

    public RemoldProcessor(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
        for (int i = 0; i < Math.max(1, getFaceCount()); i++) {
            faceParams.add(new float[][]{new float[2], new float[4], new float[5], new float[3]});
        }
    }

    public boolean hasFace() {
        return FaceEditManager.getInstance().hasFace();
    }

    public int getFaceCount() {
        return FaceEditManager.getInstance().getFaceData() == null ? 0
                : FaceEditManager.getInstance().getFaceData().getFaceCount();
    }

    /** Several faces: the first one is picked until the user picks another. */
    public void initMultiFace() {
        selectedFace = 0;
    }

    /** The effect starts with every setting at 0 (the face as it is). */
    public void initEffect() {
        setChanged(false);
    }

    /** The face data is read (it is at hand once the picture's faces were found), then the callback runs. */
    public void loadFaceData(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    public boolean needShowFaceSelect() {
        return needShowFaceSelect;
    }

    public void setNeedShowFaceSelect(boolean needShowFaceSelect) {
        this.needShowFaceSelect = needShowFaceSelect;
    }

    public void selectFace(int faceIndex) {
        if (faceIndex >= 0 && faceIndex < faceParams.size()) {
            selectedFace = faceIndex;
        }
    }

    /** The faces' frames in a view of the given size. */
    public List<RectF> getFaceRects(int width, int height) {
        return FaceEditManager.getInstance().getFaceRects(width, height);
    }

    public float[] getFaceParams() {
        return faceParams.get(selectedFace)[0];
    }

    public float[] getEyeParams() {
        return faceParams.get(selectedFace)[1];
    }

    public float[] getNoseParams() {
        return faceParams.get(selectedFace)[2];
    }

    public float[] getMouthParams() {
        return faceParams.get(selectedFace)[3];
    }

    /** The jaw; the chin's setting is kept at 0.6 of the slider's, as the reshape engine takes it. */
    public void setJaw(float chin, float jaw) {
        set(getFaceParams(), MTTuneEffectParam.FaceChin, chin * 0.6f);
    }

    public void setFaceWidth(float value) {
        set(getFaceParams(), MTTuneEffectParam.FaceWidth, value);
    }

    public void setEyeSize(float value) {
        set(getEyeParams(), MTTuneEffectParam.EyeSize, value);
    }

    public void setEyeHeight(float value) {
        set(getEyeParams(), MTTuneEffectParam.EyeHeight, value);
    }

    public void setEyeDistance(float value) {
        set(getEyeParams(), MTTuneEffectParam.EyeDistance, value);
    }

    /** The eyes' tilt is kept with the opposite sign to the slider's. */
    public void setEyeTilt(float value) {
        set(getEyeParams(), MTTuneEffectParam.EyeTilt, -value);
    }

    public void setNoseSize(float value) {
        set(getNoseParams(), MTTuneEffectParam.NoseSize, value);
    }

    public void setNoseUpDown(float value) {
        set(getNoseParams(), MTTuneEffectParam.NoseUpDown, value);
    }

    public void setNoseWingWidth(float value) {
        set(getNoseParams(), MTTuneEffectParam.NoseWingWidth, value);
    }

    public void setNoseBridgeWidth(float value) {
        set(getNoseParams(), MTTuneEffectParam.NoseBridgeWidth, value);
    }

    public void setNoseHeadSize(float value) {
        set(getNoseParams(), MTTuneEffectParam.NoseHeadSize, value);
    }

    /** The mouth's size is kept with the opposite sign to the slider's. */
    public void setMouthSize(float value) {
        set(getMouthParams(), MTTuneEffectParam.MouthSize, -value);
    }

    public void setMouthHeight(float value) {
        set(getMouthParams(), MTTuneEffectParam.MouthHeight, value);
    }

    public void setMouthThick(float value) {
        set(getMouthParams(), MTTuneEffectParam.MouthThick, value);
    }

    /** The slider values (-100 to 100) the effect is applied with, in the screen's order. */
    public void setValues(Float[] values) {
        boolean changed = false;
        for (Float value : values) {
            changed |= value != null && value != 0f;
        }
        setChanged(changed || hasSettings());
    }

    /** Hold-to-compare: the picture without the reshaping, then with it again. */
    public void showOriginal() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareStart();
        }
    }

    public void showEffect() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareEnd();
        }
    }

    private void set(float[] params, int index, float value) {
        params[index] = value;
        setChanged(hasSettings());
    }

    private boolean hasSettings() {
        for (float[][] face : faceParams) {
            for (float[] group : face) {
                for (float value : group) {
                    if (value != 0f) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
