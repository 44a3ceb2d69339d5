package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.util.AttributeSet;

import com.meitu.mtlab.norsato.magicpen.MtPenGLSurfaceView;

/**
 * The magic brush's drawing view: the engine's pen view, with undo and redo told back through
 * their own callbacks (redoAndNotify, undoAndNotify).
 */
public class MagicPenGLSurfaceView extends MtPenGLSurfaceView {

    /** A step was redone. */
    public interface RedoListener {
        void onRedone();
    }

    /** A step was undone. */
    public interface UndoListener {
        void onUndone();
    }

    public MagicPenGLSurfaceView(Context context) {
        super(context);
    }

    public MagicPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void redoAndNotify(RedoListener listener) {
        redo(listener::onRedone);
    }

    public void undoAndNotify(UndoListener listener) {
        undo(listener::onUndone);
    }
}
