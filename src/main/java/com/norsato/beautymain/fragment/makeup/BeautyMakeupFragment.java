package com.norsato.beautymain.fragment.makeup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.FragmentBeautyMakeupBinding;

/**
 * The makeup screen of the editor. The makeup looks are drawn by the AR engine, which in this
 * build gives the picture back as it is, so the screen offers none and apply or close leaves it
 * unchanged.
 */
public class BeautyMakeupFragment extends BaseOpenGLFragment {

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        BaseOpenGLFragment fragment = new BeautyMakeupFragment();
        fragment.setGlSurfaceView(mtglSurfaceView);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentBeautyMakeupBinding.inflate(inflater, container, false).getRoot();
    }
}
