/*
 * Shows a ring at a centre point, with a drag hint under it until the user first drags, and lets
 * the user move the ring while dragging is allowed. Down and move events set the centre and
 * redraw; only the lift reports the final point to the listener. The centre starts at (0, 0) until
 * setCenterRatio or a drag places it.
 */
package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** The centre of the dispersion effect: a ring that the user drags over the picture. */
public class DispersionGestureView extends View {

    public interface CenterPointChangeListener {
        void onCenterPointChanged(PointF point);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF center = new PointF();
    private CenterPointChangeListener listener;
    private boolean canDrag;
    private boolean needPromptText = true;

    public DispersionGestureView(Context context) {
        this(context, null);
    }

    public DispersionGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns a copy, so a caller that changes it does not move the ring.
     */
    public PointF getCenterPoint() { return new PointF(center.x, center.y); }
    public void setCanDrag(boolean canDrag) { this.canDrag = canDrag; }
    public void setCenterPointChangeListener(CenterPointChangeListener listener) { this.listener = listener; }
    public void setIsNeedPromptText(boolean need) { needPromptText = need; invalidate(); }

    /** Puts the centre at (x, y) in the view. */
    public void setCenterRatio(float x, float y) {
        center.set(x, y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ring radius of 24 dp; the hint is drawn two radii, 48 dp, below the centre.
        float radius = 24 * getResources().getDisplayMetrics().density;
        // The one paint serves both ring and text, so its style is set before each: stroke for the
        // ring, fill for the text.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center.x, center.y, radius, paint);
        if (needPromptText) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(getContext().getString(R.string.dispersion_drag_tip), center.x, center.y + radius * 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when dragging is off leaves the touch to the views beneath.
        if (!canDrag) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamped to the view, so on a view 1080 wide a touch at x = -20 puts the centre
                // at 0 and one at 1200 puts it at 1080.
                center.set(Math.max(0, Math.min(getWidth(), event.getX())), Math.max(0, Math.min(getHeight(), event.getY())));
                // The hint goes for good after the first touch; only setIsNeedPromptText brings it
                // back.
                needPromptText = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The listener hears only the point of the lift; a cancel goes to the default
                // branch and reports nothing.
                if (listener != null) listener.onCenterPointChanged(getCenterPoint());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
