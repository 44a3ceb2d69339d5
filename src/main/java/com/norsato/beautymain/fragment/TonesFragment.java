package com.norsato.beautymain.fragment;

import com.norsato.beautymain.opengl.MTGLSurfaceView;

/**
 * The skin-tone screen of the editor's first style: the same tone effect and slider as
 * NewTonesFragment, opened when the new tone screen is off.
 */
public class TonesFragment extends NewTonesFragment {

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView surfaceView) {
        BaseOpenGLFragment fragment = new TonesFragment();
        fragment.setGlSurfaceView(surfaceView);
        return fragment;
    }
}
