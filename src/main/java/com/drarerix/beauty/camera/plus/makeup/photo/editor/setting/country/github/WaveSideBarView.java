/*
 * Splits its height into 27 equal cells, A to Z and then "#", and draws each label centred in its
 * cell. The selected label is black and the others grey. Touch down and move map the finger's y
 * position to a cell and tell the listener only when the cell changes. Lifting or cancelling
 * clears the selection, and each change triggers a redraw that shows the highlight.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A to Z bar beside the country list: touching a letter selects it. */
public class WaveSideBarView extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    private int selected = -1;

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // For example, with a height of 540, each cell is 20 px; y = 105 gives 105 / 540 × 27
            // = 5.25, cast down to 5, which is "F".
            int index = (int) (event.getY() / getHeight() * INDEXES.length);
            // Clamped because a drag can leave the view, which gives negative or too large
            // indexes.
            index = Math.max(0, Math.min(INDEXES.length - 1, index));
            // Only a new cell calls the listener, so moving within one letter does not keep
            // scrolling the list.
            if (index != selected) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onSelectIndexItem(INDEXES[index]);
                }
            }
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) INDEXES.length;
        paint.setTextSize(cell * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // The baseline sits at 0.8 of the cell, so text 0.7 of a cell high stays inside its
            // own cell.
            canvas.drawText(INDEXES[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }
}
