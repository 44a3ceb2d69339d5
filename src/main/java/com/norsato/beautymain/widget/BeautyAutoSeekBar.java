/*
 * Builds a horizontal row in code: an icon, a name label, a slider and a value label. The slider
 * takes whatever width the other three leave. Progress calls and the listener go straight to the
 * slider. The value label is only changed through setFuncProgress, so the caller must keep its
 * text in step with the slider.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The auto bar of the new module layout: the function's icon and name, a slider (0-100) and its
 * value.
 */
public class BeautyAutoSeekBar extends LinearLayout {
    private final ImageView funcIcon;
    private final TextView funcName;
    private final MirrorSeekBar seekBar;
    private final TextView funcProgress;

    public BeautyAutoSeekBar(Context context) {
        this(context, null);
    }

    public BeautyAutoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        funcIcon = new ImageView(context);
        funcName = new TextView(context);
        funcName.setTextColor(Color.WHITE);
        seekBar = new MirrorSeekBar(context);
        // The slider gets its 0-100 range here, before any caller can set a progress.
        seekBar.setRange(0, 100, 0, false);
        funcProgress = new TextView(context);
        funcProgress.setTextColor(Color.WHITE);
        addView(funcIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(funcName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 stretches the slider over all the space between the name and
        // the value label.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(funcProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The listener sits on the slider itself, so this view adds nothing between a touch and the
     * callback.
     */
    public void setProgressListener(MirrorSeekBar.MirrorSeekBarListener listener) {
        seekBar.setOnMirrorSeekBarTouchListener(listener);
    }

    /**
     * Only the slider moves; the label beside it keeps its old text until setFuncProgress is
     * called.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setFuncName(String name) {
        funcName.setText(name);
    }

    public void setFuncDrawable(@DrawableRes int drawable) {
        funcIcon.setImageResource(drawable);
    }

    /** The value shown beside the slider ("+40"). */
    public void setFuncProgress(String progress) {
        funcProgress.setText(progress);
    }
}
