/*
 * Serves the brightness, contrast and saturation sliders from one fragment, with the mode fixed by
 * newInstance. The seek bar runs from 0 to 200, and 100 is neutral. Each user move becomes a
 * strength from -100 to 100, which is sent to the matching renderer setter divided by 100, shown
 * as a signed value, and used to show or hide the reset button. The renderer is created in
 * onGlInit, and only if a host activity is present.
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

import app.core.beauty.controller.EnhanceRenderer;

import java.util.ArrayList;

public class EnhanceFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {
    public static final int BRIGHTNESS = 0;
    public static final int CONTRAST = 1;
    public static final int SATURATION = 2;
    /**
     * Neutral slider position; the reset button hides whenever the slider returns to it.
     */
    protected int defaultProgress;
    private EnhanceRenderer renderer;
    private int mode = BRIGHTNESS;

    public static EnhanceFragment newInstance(MTGLSurfaceView glSurfaceView, int mode) {
        EnhanceFragment fragment = new EnhanceFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        fragment.setMode(mode);
        return fragment;
    }

    /**
     * Any mode other than CONTRAST or SATURATION uses the brightness label. The sign is written
     * with a space, e.g. -30 shows "- 30" and 0 shows "0".
     */
    private void showValue(int progress) {
        String text = getString(R.string.beauty_main_brightness);
        if (mode == CONTRAST) {
            text = getString(R.string.beauty_main_contrast);
        } else if (mode == SATURATION) {
            text = getString(R.string.beauty_main_saturation);
        }
        if (progress > 0) {
            showValueText(text, "+ " + progress);
        } else if (progress < 0) {
            showValueText(text, "- " + -progress);
        } else {
            showValueText(text, String.valueOf(progress));
        }
    }

    @Override
    protected String getEditType() {
        // Any mode other than BRIGHTNESS or CONTRAST reports as Saturation.
        if (mode == BRIGHTNESS) {
            return "Brightness";
        } else if (mode == CONTRAST) {
            return "Contrast";
        } else {
            return "Saturation";
        }
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> list=new ArrayList<>();
        // Sends strength, which ranges from -100 to 100, as the single effect parameter.
        list.add((float) strength);
        return list;
    }

    protected int getMode() {
        return mode;
    }

    public void initRenderer() {
        // With no host activity the renderer stays null.
        if(hostActivity == null)
            return;
        renderer = new EnhanceRenderer(hostActivity, glSurfaceView, upShowView);
        super.setTuneController(renderer);
    }

    @Override
    public void onGlInit() {
        super.onGlInit();
        initRenderer();
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        if (tuneController != null && tuneController.isReady()) {
            if (mode == BRIGHTNESS) {

            } else if (mode == CONTRAST) {

            } else {

            }
        }
    }

    protected void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beauty_slider_operate, container, false);
        View llOperatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.fitOperatorContainer(hostActivity, llOperatorContainer);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Shifts the slider to a signed strength, e.g. progress 150 gives 50, sent as 0.5;
            // progress 0 gives -100, sent as -1.
            strength = progress - 100;
            if (mode == BRIGHTNESS) {
                renderer.setBrightness(strength / 100f);
            } else if (mode == CONTRAST) {
                renderer.setContrast(strength / 100f);
            } else if (mode == SATURATION) {
                renderer.setSaturation(strength / 100f);
            }

            showValue((int) strength);

            // The reset button is visible only while the slider is off neutral.
            if (defaultProgress == progress) {
                resetButton.setVisibility(View.GONE);
            } else {
                resetButton.setVisibility(View.VISIBLE);
                resetButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Applies the same -100 offset, so the overlay shows the signed value as soon as a drag
        // starts.
        showValue(seekBar.getProgress() - 100);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        refreshEffect();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class runs first because it provides titleView and resetButton.
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(mode == CONTRAST ? R.string.beauty_main_contrast : mode == SATURATION ? R.string.beauty_main_saturation : R.string.beauty_main_brightness);
        setPanelVisible(false);
        SeekBar seekBar = view.findViewById(R.id.sb_beauty);
        seekBar.setMax(200);
        // With a maximum of 200 the neutral position is 100.
        defaultProgress = seekBar.getMax() / 2;
        seekBar.setProgress(defaultProgress);
        // Turning off saved state keeps a restored view from overriding the neutral start.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        defaultProgress = seekBar.getProgress();
    }
}
