package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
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
    private final Paint originPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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

    /** The origin is the slider's default position (a material's own level, say). */
    public void setDefaultPosition(int origin) {
        setOriginPosition(origin);
        invalidate();
    }

    /** The colour of the origin's mark on the track (transparent: no mark). */
    public void setDefaultColor(int color) {
        originPaint.setColor(color);
        invalidate();
    }

    /** Runs the action now when the slider has its size, else once it is laid out. */
    public void runAfterLayout(Runnable action) {
        if (ViewCompat.isLaidOut(this)) {
            action.run();
        } else {
            post(action);
        }
    }

    /** Fades the slider in. */
    public void show() {
        setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200L);
        startAnimation(fadeIn);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (originPaint.getAlpha() != 0 && getMax() > 0) {
            int track = getWidth() - getPaddingLeft() - getPaddingRight();
            float x = getPaddingLeft() + track * (origin - min) / (float) getMax();
            canvas.drawCircle(x, getHeight() / 2f, getHeight() / 8f, originPaint);
        }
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
