/*
 * A single fragment serves three slider adjustments: colour temperature, shadows and fade. The
 * adjustment is picked by the type passed to newInstance. onViewCreated sets the title and slider
 * range from that type, and onEnter starts GL setup on a background task. Each user drag turns the
 * slider progress into a strength, passes strength / 100 to the adjuster and shows the value.
 * onStopTrackingTouch hands the result to finishAdjust, and getParameters and getEditType then
 * report the stored strength and a label for the current type.
 */
package com.norsato.beautymain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import core.beauty.gl.adjust.ColorAdjuster;

import java.util.ArrayList;

/**
 * 色温、阴影、褪色调节视图
 */

public class CompensationFragment extends BaseOpenGLFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Type codes passed to setType; every branch in this class compares the stored type against
     * these three values.
     */
    public final static int TYPE_COLOR_TEMP = 0;
    public final static int TYPE_SHADOWS = 1;
    public final static int TYPE_FADE = 2;
    private int type = 0;
    ColorAdjuster adjuster;
    /**
     * Slider position that means "no change": 100 on the 0–200 bars and 0 on the fade bar. The
     * reset button is hidden whenever progress returns to it.
     */
    protected int defaultProgress;

    /**
     * Builds the fragment and stores the GL view and type before any view exists, so onViewCreated
     * can already read the type.
     */
    public static CompensationFragment newInstance(MTGLSurfaceView glSurfaceView, int type) {
        CompensationFragment fragment = new CompensationFragment();
        fragment.setGlSurfaceView(glSurfaceView);
        fragment.setType(type);
        return fragment;
    }

    /**
     * Resolves the label for the current type and formats the value with an explicit sign: 35
     * shows "+ 35", -35 shows "- 35" and 0 shows "0".
     */
    private void showValue(int brightValue) {
        String type = getResources().getString(R.string.color_temperature);
        if (this.type == TYPE_SHADOWS) {
            type = getResources().getString(R.string.beauty_main_shadow);
        } else if (this.type == TYPE_FADE) {
            type = getResources().getString(R.string.beauty_main_fade);
        }

        if (brightValue > 0) {
            showText(type, "+ " + brightValue);
        } else if (brightValue < 0) {
            showText(type, "- " + (-brightValue));
        } else {
            showText(type, String.valueOf(brightValue));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beauty_main_fragment_compensation_operate_bar_layout, container, false);
        View operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adjustOperatorContainer(hostActivity,operatorContainer);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int stringId = R.string.color_temperature;
        if (type == TYPE_SHADOWS) {
            stringId = R.string.beauty_main_shadow;
        } else if (type == TYPE_FADE) {
            stringId = R.string.beauty_main_fade;
        }
        titleView.setText(stringId);
        setTitleMode(true);
        SeekBar seekBar = view.findViewById(R.id.sb_beauty);

        // Fade runs from 0 to 100 and starts at 0. The other two run from 0 to 200 and start at
        // the midpoint, so progress - 100 spans -100 to 100.
        if (type == TYPE_FADE) {
            seekBar.setMax(100);
            defaultProgress = 0;
        } else {
            seekBar.setMax(200);
            defaultProgress = seekBar.getMax() / 2;
        }
        seekBar.setProgress(defaultProgress);
        // Turning off view state saving stops the framework from restoring an older progress, so
        // the bar always opens at defaultProgress.
        seekBar.setSaveEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        // Reads the value back from the bar, so defaultProgress holds the progress the bar
        // actually accepted.
        defaultProgress = seekBar.getProgress();
    }

    /**
     * 设置类型
     */
    protected void setType(int type) {
        this.type = type;
    }

    /**
     * 初始化opengl
     */
    public void initOpenGL() {
        // The task name carries the type, so shadows gives "CompensationFragmentType1InitOpenGL".
        TaskExecutor.execute(new CompensationInitTask(this, "CompensationFragmentType" + getType() + "InitOpenGL"));
    }

    @Override
    public void onEnter() {
        super.onEnter();
        initOpenGL();
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        if (tuneController == null || !tuneController.isReady()) {
            return;
        }
        if (type == TYPE_COLOR_TEMP) {
        } else if (type == TYPE_SHADOWS) {
        } else if (type == TYPE_FADE) {
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user reach the adjuster; calls to setProgress from code are ignored
        // here. The adjuster must already be assigned before the first drag.
        if (!fromUser) {
            return;
        }

        if (type == TYPE_COLOR_TEMP) {
            // Centred bars map progress to a signed value: progress 150 gives value 50, the
            // adjuster receives 0.5 and the label shows "+ 50".
            int value = progress - 100;
            strength = value;
            adjuster.setColorTemperature(strength / 100f);
            showValue(value);
        } else if (type == TYPE_SHADOWS) {
            int value = progress - 100;
            strength = value;
            adjuster.setShadows(strength / 100f);
            showValue(value);
        } else if (type == TYPE_FADE) {
            // Fade uses progress directly: 40 gives setFade(0.4) and the label "+ 40".
            strength = progress;
            adjuster.setFade(strength / 100f);
            showValue(progress);
        }

        // The reset button shows only while the bar is away from its starting position.
        if (defaultProgress == progress) {
            resetButton.setVisibility(View.GONE);
        } else {
            resetButton.setBackgroundResource(R.drawable.beauty_contrast_btn_new_ic_normal);
            resetButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getOperationType() {
        return 1;
    }

    @Override
    protected ArrayList<Float> getParameters() {
        ArrayList<Float> list = new ArrayList<>();
        list.add((float) strength);
        return list;
    }

    /**
     * Any type other than colour temperature or shadows is reported as "Fade".
     */
    @Override
    protected String getEditType() {
        String type = "Color temp";
        if (this.type == TYPE_SHADOWS) {
            type = "Shadows";
        } else if (this.type != TYPE_COLOR_TEMP) {
            type = "Fade";
        }
        return type;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the starting value as soon as a touch begins. Progress 100 on a centred bar shows
        // "0"; on the fade bar the raw progress is shown.
        int brightValue = seekBar.getProgress() - 100;
        if (type == TYPE_FADE) {
            brightValue = seekBar.getProgress();
        }
        showValue(brightValue);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        finishAdjust();
    }

    protected int getType() {
        return type;
    }
}
