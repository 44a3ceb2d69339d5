package image.editor.opengl.controller;

import android.app.Activity;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.widget.UpShowView;

/**
 * A painted effect: brush strokes add it (mild or severe), the eraser takes it off; each stroke
 * can be undone. While paused the controller takes no strokes.
 */
public class ScrawlController extends BeautyProcessor {
    private AbsBaseScrawlGroup.ScrawlMode scrawlMode = AbsBaseScrawlGroup.ScrawlMode.SCRAWL_MILD;
    private AbsBaseScrawlGroup.ScrawlMode modeBeforeEraser = scrawlMode;
    private ScrawlListener scrawlListener;
    private int strokes;
    private boolean paused;

    public interface ScrawlListener {
        /** The strokes changed (one added or undone). */
        void onScrawlStateChanged();

        /** The picture is being drawn again from the strokes. */
        void onRedrawRequested();
    }

    public ScrawlController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public void setScrawlListener(ScrawlListener scrawlListener) {
        this.scrawlListener = scrawlListener;
    }

    public AbsBaseScrawlGroup.ScrawlMode getScrawlMode() {
        return scrawlMode;
    }

    public void setScrawlMode(AbsBaseScrawlGroup.ScrawlMode mode) {
        if (mode == AbsBaseScrawlGroup.ScrawlMode.ERASER && scrawlMode != mode) {
            modeBeforeEraser = scrawlMode;
        }
        scrawlMode = mode;
    }

    /** Back to the brush used before the eraser. */
    public void cancelEraser() {
        scrawlMode = modeBeforeEraser;
    }

    /** A stroke was painted with the current mode. */
    protected void onStroke() {
        if (paused) {
            return;
        }
        strokes++;
        setChanged(true);
        if (scrawlListener != null) {
            scrawlListener.onScrawlStateChanged();
        }
    }

    public boolean canUndo() {
        return strokes > 0;
    }

    public void undo() {
        if (strokes > 0) {
            strokes--;
            setChanged(strokes > 0);
            if (scrawlListener != null) {
                scrawlListener.onScrawlStateChanged();
            }
        }
    }

    public void setShowMode(BaseTuneGroup.ShowMode mode) {
        if (mode == BaseTuneGroup.ShowMode.SHOW_REDRAW) {
            if (surfaceView != null) {
                surfaceView.requestRender();
            }
            if (scrawlListener != null) {
                scrawlListener.onRedrawRequested();
            }
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
