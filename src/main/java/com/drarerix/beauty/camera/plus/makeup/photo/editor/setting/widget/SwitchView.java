/*
 * Draws a pill-shaped on/off switch whose state is one boolean. A click flips the state through
 * setOpened and then reports the new state to the single registered listener. Calls to setOpened
 * from code only redraw. Each redraw reads the state to pick the track colour and the side the
 * knob sits on.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch of the settings screen: a tap flips it and tells the listener. */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onStateChanged(SwitchView view, boolean isOpen);
    }

    private static final int COLOR_ON = 0xfffc6a8f;
    private static final int COLOR_OFF = 0xffd8d8d8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The flip goes through setOpened first, so the redraw is queued and the listener receives
        // the new value; with no listener the report is skipped.
        setOnClickListener(v -> {
            setOpened(!opened);
            if (listener != null) {
                listener.onStateChanged(this, opened);
            }
        });
    }

    /** Sets the state without telling the listener. */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The track's ends are half-circles of radius h/2, and the knob is centred on one of those
        // circle centres: in a 100x40 view, r is 20, the knob's centre is at x 80 when on or x 20
        // when off, and its radius is 17.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(opened ? w - r : r, r, r * 0.85f, paint);
    }
}
