package norsato.common.gl.render;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * One-tap beauty on the editor's picture at a level (0-100); compare shows the picture without it
 * while held (the engine's stand-in draws the picture as it came).
 */
public class GLBeautyController extends BeautyProcessor {

    public GLBeautyController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /** The level; final: the drag that set it ended. */
    public void setLevel(int level, boolean isFinal) {
        setChanged(level != 0);
    }

    public void startCompare() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareStart();
        }
    }

    public void endCompare() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareEnd();
        }
    }
}
