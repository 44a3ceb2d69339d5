package com.elrovio.camera.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A slider over a range [min, max] (which may go below 0) with an origin inside it, the value
 * the part has untouched; progress is read and set in the range's values.
 */
public class OriginSeekBar extends AppCompatSeekBar {

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    private int min;
    private int origin;
    private OnProgressChangeListener listener;

    public OriginSeekBar(Context context) {
        this(context, null);
    }

    public OriginSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(progress + min, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setRange(int min, int max) {
        this.min = min;
        setMax(max - min);
    }

    public void setOriginPosition(int origin) {
        this.origin = origin;
    }

    public int getOriginPosition() {
        return origin;
    }

    /** In the range's values. */
    @Override
    public synchronized void setProgress(int value) {
        super.setProgress(value - min);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }
}
