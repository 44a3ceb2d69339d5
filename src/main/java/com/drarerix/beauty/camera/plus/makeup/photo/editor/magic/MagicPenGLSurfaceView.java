package com.drarerix.beauty.camera.plus.makeup.photo.editor.magic;

import android.content.Context;
import android.util.AttributeSet;

import com.meitu.mtlab.norsato.magicpen.MtPenGLSurfaceView;

/** The magic brush's drawing surface in the editor's layout. */
public class MagicPenGLSurfaceView extends MtPenGLSurfaceView {

    public MagicPenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
