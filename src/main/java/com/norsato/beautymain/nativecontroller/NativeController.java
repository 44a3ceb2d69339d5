package com.norsato.beautymain.nativecontroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a module's image worker. It works on the editor's picture and keeps the steps made in
 * the module (one model each) until the module applies them or leaves.
 */
public abstract class NativeController {
    protected final FaceEditManager faceEditManager = FaceEditManager.getInstance();
    protected final List<ImageStackModel> imageStackModels = new ArrayList<>();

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
