package com.norsato.beautymain.nativecontroller;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayList;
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
