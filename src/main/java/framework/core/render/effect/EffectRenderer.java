package framework.core.render.effect;

import android.app.Activity;
import android.graphics.Bitmap;

import com.meitu.core.types.NativeBitmap;
import com.meitu.template.bean.Filter;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The filter page's effect: a filter at a strength, with blur and vignette (dark corners), or the
 * picture without it while comparing. The GL filter engine is outside code that is not had here,
 * so applying hands the picture back as it came; the settings are kept and the view redrawn.
 */
public class EffectRenderer extends BeautyProcessor {

    /** Told once the renderer is ready to draw. */
    public interface RenderListener {
        void onRenderPrepared();
    }

    /** The editor's picture as the renderer started from. */
    public static class ImageModel {
        public NativeBitmap getOriginalImage() {
            Bitmap source = FaceEditManager.getInstance().getSourceBitmap();
            return source == null ? null : NativeBitmap.createBitmap(source);
        }
    }

    private final ImageModel imageModel = new ImageModel();
    private RenderListener renderListener;
    private Filter filter;
    private float filterAlpha;
    private float effectAlpha;
    private boolean blurEnabled;
    private boolean darkEnabled;
    private boolean showingOriginal;

    public EffectRenderer(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void prepare() {
        if (renderListener != null) {
            renderListener.onRenderPrepared();
        }
    }

    public ImageModel getImageModel() {
        return imageModel;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        update();
    }

    public void setFilterAlpha(float filterAlpha) {
        this.filterAlpha = filterAlpha;
        update();
    }

    public void setEffectAlpha(float effectAlpha) {
        this.effectAlpha = effectAlpha;
        update();
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        update();
    }

    public void setDarkEnabled(boolean darkEnabled) {
        this.darkEnabled = darkEnabled;
        update();
    }

    public void showOriginal() {
        showingOriginal = true;
        update();
    }

    public void showEffect() {
        showingOriginal = false;
        update();
    }

    private void update() {
        boolean filtered = filter != null && filter.getFilterId() != null && filter.getFilterId() != 0
                && (filterAlpha > 0f || effectAlpha > 0f);
        setChanged(!showingOriginal && (filtered || blurEnabled || darkEnabled));
    }
}
