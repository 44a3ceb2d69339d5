package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Base of a module's image worker. It works on the editor's picture and keeps the steps made in
 * the module (one model each) until the module applies them or leaves.
 */
public abstract class NativeController {
    protected final FaceEditManager faceEditManager = FaceEditManager.getInstance();
    protected final List<ImageStackModel> imageStackModels = new ArrayList<>();
    private NativeBitmap source;
    /** The module's result so far; the picture as it came in until the module changes it. */
    protected NativeBitmap preview;

    /** A copy of the editor's picture as it was when the module started. */
    protected synchronized NativeBitmap source() {
        if (source == null && faceEditManager.getEffectBitmap() != null) {
            source = NativeBitmap.createBitmap(faceEditManager.getEffectBitmap());
            preview = source;
        }
        return source;
    }

    protected synchronized NativeBitmap preview() {
        source();
        return preview;
    }

    private final Deque<NativeBitmap> undoSteps = new ArrayDeque<>();

    /** Keeps the result so far, so the next hand step can be undone. */
    public synchronized void keepUndoStep() {
        NativeBitmap current = preview();
        if (current != null) {
            undoSteps.push(NativeBitmap.createBitmap(current.getImage()));
        }
    }

    /**
     * A step of the module at the given level (0-100, or a position): the engine's stand-in hands
     * the picture back as it came, the step is recorded. An auto step (operaMode 1) replaces the
     * module's earlier auto step; a hand step (2) is added (keepUndoStep before it makes it undoable).
     */
    public synchronized NativeBitmap process(String editType, int operaMode, float... parameters) {
        source();
        ArrayList<Float> values = new ArrayList<>();
        for (float parameter : parameters) {
            values.add(parameter);
        }
        ImageStackModel model = new ImageStackModel(editType, values);
        model.setOperaMode(operaMode);
        if (operaMode == 1) {
            for (int i = imageStackModels.size() - 1; i >= 0; i--) {
                if (imageStackModels.get(i).getOperaMode() == 1) {
                    imageStackModels.remove(i);
                }
            }
        }
        imageStackModels.add(model);
        return preview;
    }

    public synchronized boolean canUndo() {
        return !undoSteps.isEmpty();
    }

    /** Back to the result before the last hand step. */
    public synchronized void undo() {
        if (!undoSteps.isEmpty()) {
            preview = undoSteps.pop();
            for (int i = imageStackModels.size() - 1; i >= 0; i--) {
                if (imageStackModels.get(i).getOperaMode() != 1) {
                    imageStackModels.remove(i);
                    break;
                }
            }
        }
    }

    /** The module's steps are dropped: the picture as it came in. */
    public synchronized NativeBitmap reset() {
        for (NativeBitmap step : undoSteps) {
            if (!step.isRecycled()) {
                step.getImage().recycle();
            }
        }
        undoSteps.clear();
        imageStackModels.clear();
        preview = source();
        return preview;
    }

    public NativeBitmap getSource() {
        return source();
    }

    public NativeBitmap getPreview() {
        return preview();
    }

    /** The module's result becomes a new step of the edit history. */
    public void pushImageStack(boolean copy, ImageStackModel model) {
        NativeBitmap result = preview();
        if (result != null) {
            faceEditManager.pushImage(result, copy || result == source, model);
        }
    }

    public FaceEditManager getFaceEditManager() {
        return faceEditManager;
    }

    public FaceEditManager getEditManager() {
        return getFaceEditManager();
    }

    /** A step was made in the module and not yet applied. */
    public boolean hasEffect() {
        return !imageStackModels.isEmpty();
    }

    public List<ImageStackModel> getImageStackModels() {
        return imageStackModels;
    }
}
