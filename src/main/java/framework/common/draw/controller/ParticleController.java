package framework.common.draw.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The particle (grain) overlay: a level from 0 (none) to 100, drawn over the picture unless the
 * original is being shown. The GL engine is a stand-in, so applying hands the picture back as it came.
 */
public class ParticleController extends BeautyProcessor {
    private int level;
    private boolean shown = true;

    public ParticleController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setLevel(int level) {
        this.level = level;
        setChanged(level != 0);
    }

    /** Draws the overlay again after the original was shown. */
    public void show() {
        shown = true;
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareEnd();
        }
    }

    /** Shows the picture without the overlay (compare). */
    public void hide() {
        shown = false;
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareStart();
        }
    }
}
