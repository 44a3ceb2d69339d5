/*
 * Builds the camera's beauty panel in code: a label above a 0 to 100 SeekBar that starts at the
 * level saved in AppPrefs, or at 50 if none is saved. Moves made by the user post an EffectEvent
 * to the activity-scoped CameraViewModel's effect change event. Releasing the bar saves its level.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.elrovio.camera.CameraViewModel;

import app.common.prefs.AppPrefs;

/**
 * The camera's face beauty panel: one bar for the beauty level under its label, kept for the next start. A move
 * goes to the camera as an effect change of the beauty type; the camera sets it on its presenter.
 */
public class BeautyFaceFragment extends BaseFragment {

    public static final String TAG = "BeautyFaceFragment";
    private static final String ARG_FROM_CAMERA = "from_camera";
    /**
     * Used as the starting value when nothing is saved, and sent as the event's default value on
     * every move.
     */
    private static final int DEFAULT_LEVEL = 50;
    private static final int BEAUTY_TYPE = 0;

    /**
     * Packs the from_camera flag into the arguments, so it survives fragment re-creation.
     */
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
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView label = new TextView(inflater.getContext());
        label.setText(R.string.camera_tab_beauty);
        label.setTextColor(Color.BLACK);
        // Raw pixel values, not converted from dp.
        label.setPadding(24, 12, 24, 0);
        panel.addView(label);
        SeekBar level = new SeekBar(inflater.getContext());
        level.setMax(100);
        level.setProgress(AppPrefs.getBeautyLevel(inflater.getContext(), DEFAULT_LEVEL));
        level.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser excludes changes made in code. The getActivity check skips moves that
                // arrive after the fragment has detached.
                if (fromUser && getActivity() != null) {
                    // ViewModelProviders.of(getActivity()) returns the instance scoped to the host
                    // activity, so the camera observing it receives the event. setValue is called
                    // from the SeekBar callback on the main thread.
                    ViewModelProviders.of(getActivity()).get(CameraViewModel.class).getEffectChangeEvent().setValue(
                            new CameraViewModel.EffectEvent(BEAUTY_TYPE, getString(R.string.camera_tab_beauty), DEFAULT_LEVEL, progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is saved only on release, not on each step of a drag, so a drag that
                // never ends with a release is not stored.
                AppPrefs.saveBeautyLevel(seekBar.getContext(), seekBar.getProgress());
            }
        });
        panel.addView(level);
        return panel;
    }
}
