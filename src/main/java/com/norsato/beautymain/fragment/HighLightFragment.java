/*
 * Highlight slider screen built on the shared GL editing base. Each time the screen becomes
 * visible, a HighLightFilter is built and installed as the tune controller, and drags on the seek
 * bar set its strength. Unlike the centred sliders, there is no offset: the strength equals the
 * progress, and the filter gets progress / 100. getParameters reports that single strength to the
 * base class.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;

import framework.common.gl.filter.HighLightFilter;

import java.util.ArrayList;

public class HighLightFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    private HighLightFilter highLightFilter;

    /**
     * The surface view is attached before the fragment is returned, so initFilter can build the
     * filter on it.
     */
    public static BaseOpenGLFragment newInstance(MTGLSurfaceView view) {
        BaseOpenGLFragment fragment = new HighLightFragment();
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
        highLightFilter = new HighLightFilter(hostActivity, glSurfaceView, upShowView);
        super.setTuneController(highLightFilter);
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
            // Example: progress 40 gives filter strength 0.4 and the hint "+ 40". Progress 0 gives
            // 0 and the hint "0", without a sign.
            strength = progress;
            float p = strength / 100f;
            highLightFilter.setStrength(p);
            if (progress > 0) {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_highlight), "+ " + progress);
            } else {
                showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_highlight), progress + "");
            }
            // The reset button is hidden only when the bar is back at the progress it had when the
            // view was set up.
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
        // Uses the same format as onProgressChanged, but only shows the hint and leaves the filter
        // unchanged.
        int value = seekBar.getProgress();
        if (value > 0) {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_highlight), "+ " + value);
        } else {
            showValueHint(getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_highlight), value + "");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        finishSeekTracking();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_highlight);
        setPanelVisible(false);

        SeekBar seekBar = view.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty);
        // This method sets neither max nor progress, so the bar keeps what the layout gives it.
        // Disabling saving stops an old progress from being restored when the view is recreated.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // The starting progress becomes the reference position for the reset button.
        toneIndex = seekBar.getProgress();
    }

    @Override
    protected String getEditType() {
        return "Highlight";
    }
}
