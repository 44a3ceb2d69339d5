package app.core.beauty.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * Brightness, contrast and saturation, each from -1 to 1 (0 leaves the picture as it is). The GL
 * engine is a stand-in, so applying hands the picture back as it came.
 */
public class EnhanceRenderer extends BeautyProcessor {
    private float brightness;
    private float contrast;
    private float saturation;

    public EnhanceRenderer(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        update();
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
        update();
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
        update();
    }

    private void update() {
        setChanged(brightness != 0f || contrast != 0f || saturation != 0f);
    }
}
