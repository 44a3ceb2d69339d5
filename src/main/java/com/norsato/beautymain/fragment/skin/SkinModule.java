package com.norsato.beautymain.fragment.skin;

import android.app.Activity;

import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.widget.UpShowView;

import image.editor.opengl.controller.BeautyProcessor;

/**
 * The skin screen's effect on the editor's picture: smoothing, tone and spot removal at the
 * screen's levels; hide shows the picture without it (the engine's stand-in draws the picture as it
 * came).
 */
public class SkinModule extends BeautyProcessor {

    public SkinModule(Activity activity, MTGLSurfaceView surfaceView, UpShowView upShowView) {
        super(activity, surfaceView, upShowView);
    }

    /** The levels changed. */
    public void update(SkinParams params) {
        setChanged(params.isSmoothEnabled());
    }

    public void show() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareEnd();
        }
    }

    public void hide() {
        if (surfaceView != null) {
            surfaceView.getMTGLBaseListener().onCompareStart();
        }
    }

    /** The editor whose picture the effect works on. */
    public FaceEditManager getEditor() {
        return FaceEditManager.getInstance();
    }
}
