/*
 * Clarity adjustment screen built on a GL surface view that newInstance attaches. onViewCreated
 * wires the slider and records its starting progress in toneIndex. Each user drag stores the
 * progress as strength, passes strength / 100 to clarityController when one is set, shows a signed
 * value tip and shows the reset button only while the value differs from the start. getParameters
 * reports strength as a single value, and onShown opens the clarity dialog.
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

import framework.core.effect.controller.ClarityController;

import java.util.ArrayList;

/**
 * 清晰度界面
 */
public class DefinitionFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * May be null; onProgressChanged checks it before each use.
     */
    ClarityController clarityController;

    public static BaseOpenGLFragment newInstance(MTGLSurfaceView glSurfaceView) {
        BaseOpenGLFragment fragment = new DefinitionFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        return fragment;
    }


    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> parameters = new ArrayList<>();
        // The list always holds exactly one entry, the current strength.
        parameters.add(Float.valueOf(strength));
        return parameters;
    }

    public void showClarityDialog() {
        if (hostActivity == null) {
            return;
        }
        // A new helper is built on each call, and nothing is shown without a host activity.
        new ClarityDialogHelper(this, hostActivity, false).show();
    }

    @Override
    public void onShown() {
        super.onShown();
        showClarityDialog();
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        if (tuneController != null && tuneController.isChanged()) {

        }
    }

    @Override
    protected String getEditType() {
        return "Clarity";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(
                R.layout.fragment_beauty_slider_operate,
                container, false);
        View containerView = root.findViewById(R.id.ll_beauty_operator_container);
        // Sizes the operator container to the host activity through ViewUtils.
        ViewUtils.fitContainer(hostActivity, containerView);
        return root;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // For example progress 40 sets intensity 0.4 and shows "+ 40", while 0 shows "0" with
            // no sign.
            strength = progress;
            if (clarityController != null) {
                clarityController.setIntensity(strength / 100F);
            }
            if (progress > 0) {
                showValueTip(getString(
                        R.string.beauty_main_definition),
                        "+ " + progress);
            } else {
                showValueTip(getString(
                        R.string.beauty_main_definition),
                        String.valueOf(progress));
            }

            // Returning to the starting value hides the reset button again.
            if (progress == toneIndex) {
                resetButton.setVisibility(View.GONE);
            } else {
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        if (progress > 0) {
            showValueTip(getString(
                    R.string.beauty_main_definition),
                    "+ " + progress);
        } else {
            showValueTip(getString(
                    R.string.beauty_main_definition),
                    String.valueOf(progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideValueTip();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.beauty_main_definition);
        setCompareEnabled(false);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_beauty);
        // With state saving off, the SeekBar does not restore an old progress, so toneIndex below
        // reads the layout's starting value.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        toneIndex = seekBar.getProgress();
    }

}
