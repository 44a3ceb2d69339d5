package image.editor.opengl.controller;

import android.app.Activity;
import android.graphics.Bitmap;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

/**
 * Base of the editor's picture effects. A module changes the effect's settings; the picture view
 * redraws; applying runs the effect on a copy of the editor's picture and hands the result on.
 * The beauty effects themselves hand the picture back as it came.
 */
public class BeautyProcessor {
    protected final Activity activity;
    protected final MTGLSurfaceView surfaceView;
    protected final UpShowView upShowView;
    private final EffectState effectState = new EffectState();
    private boolean changed;

    /** Told of the processed picture (null when there was none). */
    public interface PostProcessListener {
        void onPostProcess(Bitmap result);
    }

    public static class EffectState {
        public boolean isMultiFace() {
            return FaceEditManager.getInstance().isMultiFace();
        }
    }

    public BeautyProcessor(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.upShowView = upShowView;
    }

    /** The effect at its current settings, drawn into the picture (which may be changed in place). */
    protected Bitmap applyEffect(Bitmap picture) {
        return picture;
    }

    /** A setting changed: the effect now differs (or not) from the picture, which is redrawn. */
    protected void setChanged(boolean changed) {
        this.changed = changed;
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }

    public boolean hasEffect() {
        return changed;
    }

    public boolean isChanged() {
        return hasEffect();
    }

    public boolean isReady() {
        return FaceEditManager.getInstance().isReady();
    }

    public boolean isEnabled() {
        return isReady();
    }

    public EffectState getEffectState() {
        return effectState;
    }

    public void runProcess(PostProcessListener listener) {
        Bitmap picture = FaceEditManager.getInstance().getEffectBitmap();
        Bitmap result = picture == null || picture.isRecycled() ? null
                : applyEffect(picture.copy(Bitmap.Config.ARGB_8888, true));
        if (listener != null) {
            listener.onPostProcess(result);
        }
    }

    /** Each face gets the effect; the stand-in's effects treat the picture as a whole. */
    public void runMultiFaceProcess(PostProcessListener listener) {
        runProcess(listener);
    }
}
