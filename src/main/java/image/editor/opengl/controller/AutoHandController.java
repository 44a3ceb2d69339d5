package image.editor.opengl.controller;

import android.app.Activity;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * A painted effect that also has an automatic level (0..1) over the whole face. The steps kept
 * for the edit history are one model for the auto level and one for the hand strokes.
 */
public class AutoHandController extends ScrawlController {
    private float autoLevel;

    public AutoHandController(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    public boolean hasAutoEffect() {
        return autoLevel > 0f;
    }

    public float getAutoLevel() {
        return autoLevel;
    }

    public void setAutoLevel(float level) {
        autoLevel = Math.max(0f, Math.min(1f, level));
        setChanged(hasAutoEffect() || canUndo());
    }

    public void updateAutoLevel(float level) {
        setAutoLevel(level);
    }

    /** Hand strokes not yet applied. */
    public boolean hasPendingChange() {
        return canUndo();
    }

    public void clearEffect() {
        while (canUndo()) {
            undo();
        }
        setAutoLevel(0f);
    }

    public List<ImageStackModel> getImageStackModels() {
        List<ImageStackModel> models = new ArrayList<>();
        if (hasAutoEffect()) {
            ArrayList<Float> level = new ArrayList<>();
            level.add(autoLevel);
            models.add(new ImageStackModel("auto", level));
        }
        if (canUndo()) {
            models.add(new ImageStackModel("hand"));
        }
        return models;
    }
}
