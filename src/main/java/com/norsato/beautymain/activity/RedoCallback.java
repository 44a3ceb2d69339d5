package com.norsato.beautymain.activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.magic.MagicPenGLSurfaceView;

/**
 * The magic brush redid a step: the undo and redo buttons follow.
 */
final class RedoCallback implements MagicPenGLSurfaceView.RedoListener {
    private final AmazingActivity activity;

    RedoCallback(AmazingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRedone() {
        activity.ia();
    }
}
