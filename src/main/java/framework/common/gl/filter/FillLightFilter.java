package framework.common.gl.filter;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The editor's smart fill light GL effect: its strength runs from -1 to 1 (0 leaves the picture as it is).
 * The GL engine is a stand-in, so applying hands the picture back as it came.
 */
public class FillLightFilter extends BeautyProcessor {
    private float strength;

    public FillLightFilter(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setStrength(float strength) {
        this.strength = strength;
        setChanged(strength != 0f);
    }
}
