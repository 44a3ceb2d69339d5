package feature.core.data.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

import image.editor.opengl.controller.MultiFaceController;

/**
 * Skin smoothing on the editor's picture: an automatic level over the face and mild or severe
 * strokes by hand (the engine's stand-in draws the picture as it came).
 */
public class SmoothScrawlController extends MultiFaceController {

    public SmoothScrawlController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /** The auto level needs the face analysis of the picture. */
    public boolean isLoaded() {
        return FaceEditManager.getInstance().isFaceReady();
    }
}
