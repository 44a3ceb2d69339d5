package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.common.prefs.AppPrefs;

/** The camera's face beauty panel: one bar for the beauty level, kept for the next start. */
public class BeautyFaceFragment extends BaseFragment {

    public static final String TAG = "BeautyFaceFragment";
    private static final String ARG_FROM_CAMERA = "from_camera";
    private static final int DEFAULT_LEVEL = 50;

    public static BeautyFaceFragment newInstance(boolean fromCamera) {
        BeautyFaceFragment fragment = new BeautyFaceFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_CAMERA, fromCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SeekBar level = new SeekBar(inflater.getContext());
        level.setMax(100);
        level.setProgress(AppPrefs.getBeautyLevel(inflater.getContext(), DEFAULT_LEVEL));
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AppPrefs.saveBeautyLevel(seekBar.getContext(), seekBar.getProgress());
            }
        });
        return level;
    }
}
