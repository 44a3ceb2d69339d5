package framework.common.draw.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * Skin tone on the editor's picture: a level from darker (0) to lighter (1), 0.5 leaves the skin as
 * it is; hide shows the picture without it (the engine's stand-in draws the picture as it came).
 */
public class ToneController extends BeautyProcessor {

    public ToneController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setLevel(float level) {
        setChanged(level != 0.5f);
    }

    public void show() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareEnd();
        }
    }

    public void hide() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareStart();
        }
    }
}
