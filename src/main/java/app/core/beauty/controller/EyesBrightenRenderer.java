package app.core.beauty.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.beautymain.nativecontroller.FaceEditManager;

import image.editor.opengl.controller.MultiFaceController;

/**
 * Brightens the eyes of the editor's picture: an automatic level over the eyes and a brush whose
 * strength follows its size (the engine's stand-in draws the picture as it came).
 */
public class EyesBrightenRenderer extends MultiFaceController {

    public EyesBrightenRenderer(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /** The brush's strength; shown on the picture at once when applyEffect is set. */
    public void setStrength(float strength, boolean applyEffect) {
        if (applyEffect && surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /** The brush size was picked: the picture shows the effect as it stands. */
    public void finishAdjust() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    /** The face is fixed by the user's pick (several faces) rather than found alone. */
    public boolean isFaceFixed() {
        return hasMultipleFaces() && !isNeedReselectFace();
    }

    /** The auto level needs the face analysis of the picture. */
    public boolean isAutoAvailable() {
        return FaceEditManager.getInstance().isFaceReady();
    }
}
