package beauty.core.effect.renderer;

import android.app.Activity;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * Face relighting: a light at a position over the picture (0..1 of its width and height) with a
 * strength (0..1). It needs a face to light. The GL engine is a stand-in, so applying hands the
 * picture back as it came.
 */
public class RelightRenderer extends BeautyProcessor {
    /** The light's radius, as a part of the picture's width. */
    private static final float LIGHT_RADIUS = 0.5f;
    private final float[] lightPosition = {0.5f, 0.3f};
    private float strength;

    public interface RelightRendererListener {
        /** The renderer is ready (on the main thread). */
        void onInitializeFinished();
    }

    public RelightRenderer(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView, RelightRendererListener listener) {
        super(activity, surfaceView, upShowView);
        if (listener != null) {
            activity.runOnUiThread(listener::onInitializeFinished);
        }
    }

    public boolean hasFace() {
        return FaceEditManager.getInstance().hasFace();
    }

    public boolean canRelight() {
        return hasFace();
    }

    public void updateLight(float x, float y, float strength) {
        lightPosition[0] = x;
        lightPosition[1] = y;
        this.strength = strength;
        setChanged(strength != 0f);
    }

    public float[] getLightPosition() {
        return lightPosition;
    }

    public float getLightRadius() {
        return LIGHT_RADIUS;
    }
}
