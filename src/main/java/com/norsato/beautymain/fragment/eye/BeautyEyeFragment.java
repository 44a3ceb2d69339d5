package com.norsato.beautymain.fragment.eye;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsato.beautymain.fragment.BaseOpenGLFragment;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The new-style eye screen: one place for the three eye tools (enlarge, brighten, dark circles).
 * A tap closes it and opens the tool, as the editor's tool strip does.
 */
public class BeautyEyeFragment extends BaseOpenGLFragment {

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView mtglSurfaceView) {
        BaseOpenGLFragment fragment = new BeautyEyeFragment();
        fragment.setGlSurfaceView(mtglSurfaceView);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_eye, container, false);
        view.findViewById(R.id.tv_beauty_eye_enlarge).setOnClickListener(this);
        view.findViewById(R.id.tv_beauty_eye_brighten).setOnClickListener(this);
        view.findViewById(R.id.tv_beauty_dark_circles).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (functionListener == null || (id != R.id.tv_beauty_eye_enlarge && id != R.id.tv_beauty_eye_brighten
                && id != R.id.tv_beauty_dark_circles)) {
            super.onClick(v);
            return;
        }
        // The tool takes this screen's place: this one is gone before the tool looks for a page
        // under the same tag.
        FragmentManager fragmentManager = getFragmentManager();
        closeModule(false);
        if (fragmentManager != null) {
            fragmentManager.executePendingTransactions();
        }
        if (id == R.id.tv_beauty_eye_enlarge) {
            functionListener.onEyeEnlargeSelected();
        } else if (id == R.id.tv_beauty_eye_brighten) {
            functionListener.onEyesBrightenSelected();
        } else {
            functionListener.onDarkCirclesSelected();
        }
    }
}
