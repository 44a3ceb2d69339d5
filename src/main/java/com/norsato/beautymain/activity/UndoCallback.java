package com.norsato.beautymain.activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.MagicPenGLSurfaceView;

/**
 * The magic brush undid a step: the undo and redo buttons follow.
 */
final class UndoCallback implements MagicPenGLSurfaceView.UndoListener {
    private final AmazingActivity activity;

    UndoCallback(AmazingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUndone() {
        activity.ia();
    }
}
