package framework.common.face.control;

import android.app.Activity;

import com.meitu.core.types.NativeBitmap;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;

/**
 * The editor's "tap a face area" view state: whether the picture is shown at its origin or at the
 * rest position of a tapped face, the hold-to-compare, and the finger guide over the hot areas.
 * The picture view draws the whole picture fitted, so moving between the two positions is a
 * change of state that is on screen at once.
 */
public class FaceAreaController {

    /** The picture at its origin. */
    public static final int STATE_ORIGIN = 0;
    /** The picture at the rest position of a tapped face area. */
    public static final int STATE_REST = 1;

    private final Activity activity;
    private final MTGLSurfaceView surfaceView;
    /** Null when the face hot areas are off. */
    private final FaceHotAreaView hotAreaView;
    private int restState = STATE_ORIGIN;

    public FaceAreaController(Activity activity, MTGLSurfaceView surfaceView, FaceHotAreaView hotAreaView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.hotAreaView = hotAreaView;
    }

    public int getRestState() {
        return restState;
    }

    /** Ends the finger guide: a tap animates again. */
    public void stopGuide() {
        if (hotAreaView != null) {
            hotAreaView.setClickAnimationEnable(true);
        }
    }

    /** Shows the editor's new picture. */
    public void setBitmap(NativeBitmap bitmap) {
        surfaceView.requestRender();
        if (hotAreaView != null) {
            hotAreaView.refreshHotArea();
        }
    }

    public void resetToOrigin(MTGLSurfaceView.RenderCallback callback) {
        moveTo(STATE_ORIGIN, callback);
    }

    public void moveToRestPosition(MTGLSurfaceView.RenderCallback callback) {
        moveTo(STATE_REST, callback);
    }

    /** Goes back to the position that the last module opened with. */
    public void restoreRestPosition() {
        if (restState == STATE_REST && FaceEditManager.getInstance().isRestPositionEnabled()) {
            moveToRestPosition(null);
        } else {
            resetToOrigin(null);
        }
    }

    /** Drops the selection and the compare, and draws the picture again. */
    public void resetView() {
        surfaceView.getMTGLBaseListener().onCompareEnd();
        if (hotAreaView != null) {
            hotAreaView.clearSelection();
        }
    }

    /** A tapped face area: the picture rests on it (the editor keeps which face and point). */
    public void onFaceAreaClick(int selectFaceIndex, int faceArea, float[] point) {
        if (faceArea != FaceHotAreaView.AREA_NONE) {
            moveToRestPosition(null);
        }
    }

    public void showOriginal() {
        surfaceView.getMTGLBaseListener().onCompareStart();
    }

    public void showEdited() {
        surfaceView.getMTGLBaseListener().onCompareEnd();
    }

    private void moveTo(int state, MTGLSurfaceView.RenderCallback callback) {
        restState = state;
        surfaceView.requestRender();
        if (callback != null) {
            activity.runOnUiThread(callback::onRenderFinish);
        }
    }
}
