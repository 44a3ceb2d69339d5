package app.core.beauty.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The dispersion (colour scatter) GL effect: an intensity (0 none .. 100) around a centre. The GL
 * engine is a stand-in, so applying hands the picture back as it came.
 */
public class DispersionRenderer extends BeautyProcessor {
    private int intensity;

    public DispersionRenderer(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setIntensity(int intensity, float[] centerRatio) {
        this.intensity = intensity;
        setChanged(intensity != 0);
    }

    /** The page went to the background: the stand-in draws nothing meanwhile. */
    public void pause() {
    }

    /** The page is back: the preview is drawn again. */
    public void resume() {
        setChanged(intensity != 0);
    }
}
