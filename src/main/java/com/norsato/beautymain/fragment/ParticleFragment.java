/*
 * Runs the particle effect screen on the OpenGL surface. The fragment is its own slider listener
 * and forwards each level to a ParticleController that is created on every onShow. getParameters
 * reports the slider progress divided by 100 as the single GL parameter. The contrast button shows
 * only while the progress differs from toneIndex, and the slider resets to 0 each time the
 * fragment is shown.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import framework.common.draw.controller.ParticleController;

import java.util.ArrayList;

public class ParticleFragment extends BaseOpenGLFragment
        implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private int lastProgress;
    private ParticleController particleController;

    private void initController() {
        // A new controller is built and registered as the tune controller on every onShow,
        // replacing the previous one.
        particleController = new ParticleController(getActivity(), glSurfaceView, upShowView);
        setTuneController(particleController);
    }

    public static ParticleFragment newInstance(MTGLSurfaceView data) {
        ParticleFragment particleFragment = new ParticleFragment();
        particleFragment.setGlSurfaceView(data);
        return particleFragment;
    }

    private void showProgressText(int progress) {
        String function = getString(R.string.beauty_main_particle);
        // Positive values show a plus sign and negative values a minus with the magnitude: 5 shows
        // + 5, -5 shows - 5, and zero shows 0.
        if (progress > 0) {
            showTip(function, "+ " + progress);
        } else if (progress < 0) {
            showTip(function, "- " + -progress);
        } else {
            showTip(function, String.valueOf(progress));
        }
    }


    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> floats = new ArrayList<>();
        // Progress 0..100 becomes 0.0..1.0; for example, 40 gives 0.4.
        floats.add(seekBar.getProgress() / 100.0f);
        return floats;
    }

    @Override
    public void onShow() {
        super.onShow();
        initController();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        String progress = "" + lastProgress;
    }


    @Override
    protected String getEditType() {
        return "particle";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_slider_operate,
                container, false);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.fitOperatorContainer(hostActivity, operatorContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Until onShow creates the controller, slider moves update only the tip and contrast
        // button. The effect counts as changed only above 0.
        if (particleController != null) {
            particleController.setLevel(progress);
            lastProgress = progress;
            setEffectChanged(progress > 0);
        }
        showProgressText(progress);

        // toneIndex holds the starting progress from onViewCreated, so the contrast button hides
        // whenever the slider returns to it.
        if (toneIndex == progress) {
            contrastButton.setVisibility(View.GONE);
        } else {
            contrastButton.setVisibility(View.VISIBLE);
            contrastButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_sel);
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb hands off to the base class through onSeekStop.
        onSeekStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_particle);
        setVideoButtonVisible(false);
        seekBar = view.findViewById(R.id.sb_beauty);
        // Range 0..100, starting at 0. toneIndex is read back after setProgress so it matches the
        // value the slider actually holds.
        seekBar.setMax(100);
        toneIndex = 0;
        seekBar.setProgress(toneIndex);
        // Saving is off, so a recreated view starts from 0 instead of a restored progress.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        toneIndex = seekBar.getProgress();
    }

    @Override
    protected void showPanel() {
        if (particleController != null) {
            particleController.show();
        }
    }

    @Override
    protected void hidePanel() {
        if (particleController != null) {
            particleController.hide();
        }
    }

}
