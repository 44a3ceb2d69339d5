/*
 * Halation slider screen built on the shared GL editing base. Each time the screen becomes
 * visible, a HalationFilter is built and installed as the tune controller, and drags on the seek
 * bar set its strength. The bar runs from 0 to 200 with 100 as neutral, so the stored strength is
 * progress minus 100 and the filter gets strength / 100, which lies between -1 and 1.
 * getParameters reports that single strength to the base class.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import framework.common.gl.filter.HalationFilter;

import java.util.ArrayList;

public class HalationFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    private HalationFilter halationFilter;

    /**
     * The surface view is attached before the fragment is returned, so initFilter can build the
     * filter on it.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView view) {
        BaseOpenGLFragment fragment = new HalationFragment();
        fragment.setGlSurfaceView(view);
        return fragment;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> floats = new ArrayList<>();
        floats.add(strength);
        return floats;
    }

    public void initFilter() {
        // Does nothing without a host activity. Each call replaces the previous filter and tune
        // controller with new ones.
        if (hostActivity == null) {
            return;
        }
        halationFilter = new HalationFilter(hostActivity, glSurfaceView, upShowView);
        super.setTuneController(halationFilter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        initFilter();
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        if (tuneController != null && tuneController.isEnabled()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_slider_operate, container, false);
        View beautyOperator = v.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ll_beauty_operator_container);
        ViewUtils.setupOperatorContainer(hostActivity, beautyOperator);
        return v;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: progress 180 gives value 80, filter strength 0.8 and the hint "+ 80".
            // Progress 100 gives 0 and the hint "0".
            int value = progress - 100;
            strength = value;
            float p = strength / 100f;
            halationFilter.setStrength(p);
            if (strength > 0) {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "+ " + value);
            } else if (strength < 0) {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "- " + (-value));
            } else {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "" + value);
            }

            // The reset button is hidden only when the bar is back at the neutral midpoint.
            if (progress == toneIndex) {
                resetButton.setVisibility(View.GONE);
            } else {
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Uses the same offset and sign format as onProgressChanged, but only shows the hint.
        int value = seekBar.getProgress() - 100;
        if (value > 0) {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "+ " + value);
        } else if (value < 0) {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "- " + (-value));
        } else {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation), "" + value);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        finishSeekTracking();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_halation);
        setPanelVisible(false);

        SeekBar seekBar = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty);
        seekBar.setMax(200);
        // toneIndex is computed from the max, here 200 / 2 = 100, and is then used as the starting
        // progress.
        toneIndex = seekBar.getMax() / 2;
        seekBar.setProgress(toneIndex);
        // With saving disabled, the framework does not restore an old progress when the view is
        // recreated, so the bar opens at neutral.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected String getEditType() {
        return "Vignette";
    }
}
