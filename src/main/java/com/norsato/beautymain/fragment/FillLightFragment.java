/*
 * Fill-light slider screen built on the shared GL editing base. Each time the screen becomes
 * visible, a FillLightFilter is built and installed as the tune controller, and drags on the seek
 * bar set its strength. The bar runs from 0 to 200 with 100 as neutral, so the stored strength is
 * progress minus 100 and the filter gets strength / 100, which lies between -1 and 1.
 * getParameters hands that single strength to the base class.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import framework.common.gl.filter.FillLightFilter;

import java.util.ArrayList;

public class FillLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    private FillLightFilter lightFilter;

    /**
     * The surface view is attached before the fragment is returned, so initFilter can build the
     * filter on it.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView view) {
        BaseOpenGLFragment fragment = new FillLightFragment();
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
        lightFilter = new FillLightFilter(hostActivity, glSurfaceView, upShowView);
        super.setTuneController(lightFilter);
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
            // Example: progress 150 gives value 50, filter strength 0.5 and the hint "+ 50".
            // Progress 30 gives -70, -0.7 and "- 70".
            int value = progress - 100;
            strength = value;
            float p = strength / 100f;
            lightFilter.setStrength(p);
            if (strength > 0) {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "+ " + value);
            } else if (strength < 0) {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "- " + (-value));
            } else {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "" + value);
            }

            // toneIndex is the starting midpoint, 100. The reset button is hidden only when the
            // bar is back there.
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
        // Uses the same offset and sign format as onProgressChanged, but only shows the hint and
        // leaves the filter unchanged.
        int value = seekBar.getProgress() - 100;
        if (value > 0) {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "+ " + value);
        } else if (value < 0) {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "- " + (-value));
        } else {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light), "" + value);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        finishSeekTracking();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_fill_light);
        setPanelVisible(false);

        SeekBar seekBar = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty);
        // A max of 200 with the progress set to half makes the midpoint neutral.
        seekBar.setMax(200);
        seekBar.setProgress(seekBar.getMax() / 2);
        // With saving disabled, the framework does not restore an old progress when the view is
        // recreated, so the bar always opens at neutral.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // Records the neutral position that onProgressChanged compares against to toggle the reset
        // button.
        toneIndex = seekBar.getProgress();
    }

    @Override
    protected String getEditType() {
        return "Fill Light";
    }
}
