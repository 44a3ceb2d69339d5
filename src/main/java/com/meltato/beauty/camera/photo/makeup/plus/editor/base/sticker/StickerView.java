/*
 * Keeps an ordered list of stickers, draws them over the child views and turns touch gestures into
 * changes of the selected sticker's matrix. ACTION_DOWN picks the sticker and snapshots its
 * matrix, each ACTION_MOVE rebuilds the matrix from that snapshot, and ACTION_UP tells the
 * listener what the gesture was. The selection lives in handlingSticker, which dispatchDraw also
 * reads to draw a border, so changes go through setHandlingSticker to trigger a redraw.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays stickers over its children. A touch selects the top sticker under the finger; one finger
 * moves it, two fingers scale and turn it; a tap reports a click and a second tap soon after a
 * double tap.
 */
public class StickerView extends FrameLayout {
    /**
     * Milliseconds, compared with the gap between the event times of two ups.
     */
    private static final long DOUBLE_TAP_TIMEOUT = 300;

    /**
     * List order is draw order: later stickers are drawn over earlier ones and also win the hit
     * test.
     */
    public List<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;
    /**
     * Unlike handlingSticker, a missed touch never sets this back to null.
     */
    public Sticker lastHandlingSticker;
    public OnStickerOperationListener onStickerOperationListener;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The matrix at the start of the gesture; each move applies its whole offset to a copy of it,
     * so the steps never add up.
     */
    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    /**
     * Set once a one-finger drag passes the slop, while zoomed is set once a second finger comes
     * down; each ACTION_DOWN resets both.
     */
    private boolean moved;
    private boolean zoomed;
    /**
     * Time and sticker of the last single click, used to tell a double tap on the same sticker.
     */
    private long lastTapTime;
    private Sticker lastTapSticker;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public Sticker getLastHandlingSticker() {
        return lastHandlingSticker;
    }

    /**
     * Null clears the selection and hides the border but keeps lastHandlingSticker.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        if (sticker != null) {
            lastHandlingSticker = sticker;
        }
        invalidate();
    }

    /**
     * Places the sticker in the middle, its longer side half the view's shorter side, and selects
     * it.
     */
    public void addSticker(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000x600 view and a 400x200 sticker give 600 / 2 / 400 = 0.75, and the
            // translation below gives (350, 225), which centres the 300x150 result. Before layout
            // the scale stays 1 and the sticker sits half off the top left corner.
            scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        setHandlingSticker(sticker);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the stickers appear above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isShow) {
                sticker.draw(canvas);
            }
        }
        if (handlingSticker != null && handlingSticker.isShow) {
            float w = handlingSticker.getWidth();
            float h = handlingSticker.getHeight();
            // Four segments as point pairs for the top, right, bottom and left edges; mapping them
            // through the matrix makes the border follow scale and rotation.
            float[] corners = {0, 0, w, 0, w, 0, w, h, w, h, 0, h, 0, h, 0, 0};
            handlingSticker.matrix.mapPoints(corners);
            canvas.drawLines(corners, borderPaint);
        }
    }

    private Sticker findSticker(float x, float y) {
        // Scans from the end, so where stickers overlap the topmost shown one under the point
        // wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isShow && sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = findSticker(event.getX(), event.getY());
                setHandlingSticker(touched);
                if (touched == null) {
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchOutside();
                    }
                    // Returning false on ACTION_DOWN means the view gets no further events of this
                    // gesture.
                    return false;
                }
                downX = event.getX();
                downY = event.getY();
                downMatrix.set(touched.matrix);
                moved = false;
                zoomed = false;
                if (onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerTouchedDown();
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch, and a third is ignored. The snapshot is
                // taken again so the pinch starts from any drag already applied.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    downMatrix.set(handlingSticker.matrix);
                    zoomed = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return false;
                }
                Matrix matrix = new Matrix(downMatrix);
                if (zoomed && event.getPointerCount() >= 2) {
                    // Example: fingers 100 px apart at the pinch start and 150 px now give scale
                    // 1.5, and turning the finger line by 30 degrees turns the sticker 30 degrees,
                    // both about the midpoint.
                    float scale = distance(event) / oldDistance;
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(rotation(event) - oldRotation, midX, midY);
                } else if (!zoomed) {
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    // The slop is 10 px of summed axis distance: dx 4 and dy 5 sum to 9 and change
                    // nothing. Once moved is set, every move applies.
                    if (Math.abs(dx) + Math.abs(dy) < 10 && !moved) {
                        return true;
                    }
                    moved = true;
                    matrix.postTranslate(dx, dy);
                } else {
                    // A pinch has started but fewer than two fingers remain, so the sticker keeps
                    // its matrix.
                    return true;
                }
                handlingSticker.matrix.set(matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Without a listener the up is consumed and no tap time is recorded.
                if (handlingSticker == null || onStickerOperationListener == null) {
                    return true;
                }
                // The checks run in this order: pinch, then drag, then double tap, then single
                // click.
                if (zoomed) {
                    onStickerOperationListener.onStickerZoomFinished();
                } else if (moved) {
                    onStickerOperationListener.onStickerDragFinished();
                } else if (lastTapSticker == handlingSticker && event.getEventTime() - lastTapTime < DOUBLE_TAP_TIMEOUT) {
                    lastTapSticker = null;
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                } else {
                    lastTapSticker = handlingSticker;
                    lastTapTime = event.getEventTime();
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Distance between the first two pointers; callers check first that at least two are down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        // Angle of the line from the second pointer to the first, in degrees from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * This class calls seven of these methods; onStickerDeleted, onStickerFlipped and the three
     * beauty touch methods are not called here.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted();

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerDragFinished();

        void onStickerFlipped();

        void onStickerTouchOutside();

        void onStickerTouchedDown();

        void onStickerZoomFinished();

        void onTouchDownForBeauty(float x, float y);

        void onTouchDragForBeauty(float x, float y);

        void onTouchUpForBeauty();
    }
}
