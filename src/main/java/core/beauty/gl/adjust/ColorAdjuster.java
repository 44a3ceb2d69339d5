package core.beauty.gl.adjust;

import android.app.Activity;

import com.norsato.beautymain.data.AdjustItemBean;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import java.util.EnumMap;
import java.util.Map;

import framework.core.data.callback.ValueChangeListener;
import image.editor.opengl.controller.BeautyProcessor;

/**
 * The editor's colour adjustments (brightness, contrast, sharpen, saturation, temperature,
 * vignette, fill light, highlight, shadows, fade) as one GL effect. Each value is the slider's
 * offset from its neutral point (0 leaves the picture as it is). The GL engine is a stand-in, so
 * applying hands the picture back as it came.
 */
public class ColorAdjuster extends BeautyProcessor implements ValueChangeListener {
    private final Map<AdjustItemBean.AdjustTypeEnum, Float> values = new EnumMap<>(AdjustItemBean.AdjustTypeEnum.class);

    public ColorAdjuster(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /** -1..1 */
    public void setColorTemperature(float value) {
        setValue(AdjustItemBean.AdjustTypeEnum.Type_Temperature, value);
    }

    /** -1..1 */
    public void setShadows(float value) {
        setValue(AdjustItemBean.AdjustTypeEnum.Type_Shadow, value);
    }

    /** 0..1 */
    public void setFade(float value) {
        setValue(AdjustItemBean.AdjustTypeEnum.Type_Fade, value);
    }

    /** The Adjust panel's value (-100..100, or 0..100 for the one-sided items). */
    @Override
    public void onValueChanged(AdjustItemBean.AdjustTypeEnum type, int value, boolean commit) {
        setValue(type, value / 100f);
    }

    private void setValue(AdjustItemBean.AdjustTypeEnum type, float value) {
        if (value == 0f) {
            values.remove(type);
        } else {
            values.put(type, value);
        }
        setChanged(!values.isEmpty());
    }
}
