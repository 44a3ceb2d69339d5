package framework.core.effect.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The clarity (definition) GL effect: an intensity from 0 to 1. The GL engine is a stand-in, so
 * applying hands the picture back as it came.
 */
public class ClarityController extends BeautyProcessor {
    private float intensity;

    public ClarityController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setChanged(intensity != 0f);
    }
}
