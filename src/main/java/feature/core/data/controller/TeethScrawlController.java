package feature.core.data.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.MultiFaceController;

/**
 * Teeth whitening on the editor's picture: an automatic level over the mouth and strokes by hand
 * (the engine's stand-in draws the picture as it came).
 */
public class TeethScrawlController extends MultiFaceController {

    public TeethScrawlController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }
}
