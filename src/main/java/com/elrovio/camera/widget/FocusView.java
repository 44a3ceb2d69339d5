/*
 * Draws a white ring at the last tap and tells the listener on each tap. reset hides the ring by
 * moving its centre back to -1.
 */
package com.elrovio.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The focus ring over the preview: a tap draws it where it fell and asks for focus there. */
public class FocusView extends View {

    public interface OnFocusListener {
        void onFocus(boolean focused);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnFocusListener listener;
    /**
     * A negative x means no ring; onDraw checks only x.
     */
    private float x = -1;
    private float y = -1;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, which is 9 px at a density of 3.
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    public void setOnFocusListener(OnFocusListener listener) {
        this.listener = listener;
    }

    /** Takes the ring away. */
    public void reset() {
        x = -1;
        y = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
            invalidate();
            if (listener != null) {
                // The listener gets only true, not the point of the tap.
                listener.onFocus(true);
            }
        }
        // Taking every event, the down event included, is what lets the up event arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x >= 0) {
            // The radius is 36 dp, so 108 px at a density of 3.
            canvas.drawCircle(x, y, 36f * getResources().getDisplayMetrics().density, paint);
        }
    }
}
