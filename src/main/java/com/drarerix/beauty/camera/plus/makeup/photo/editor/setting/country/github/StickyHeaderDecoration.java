package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Keeps the header of the group at the top of a list in view while the group scrolls under it;
 * the next group's header pushes it out.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface HeaderCallback {
        /** The header of the group that holds the item. */
        String getHeaderText(int position);
    }

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int span = 1;
    private HeaderCallback callback;

    public StickyHeaderDecoration() {
        background.setColor(0xfff5f5f5);
        text.setColor(Color.GRAY);
    }

    /** @param span items in a row of the list (1 for a plain list) */
    public void setHeaderCallback(int span, HeaderCallback callback) {
        this.span = Math.max(1, span);
        this.callback = callback;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (callback == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String header = callback.getHeaderText(position);
        if (TextUtils.isEmpty(header)) {
            return;
        }
        int height = first.getHeight() / 2;
        text.setTextSize(height * 0.6f);
        int top = 0;
        // The first item of the next group pushes the header up.
        int next = position - position % span + span;
        if (next < state.getItemCount() && !header.equals(callback.getHeaderText(next))) {
            View nextView = parent.getLayoutManager().findViewByPosition(next);
            if (nextView != null && nextView.getTop() < height) {
                top = nextView.getTop() - height;
            }
        }
        Rect rect = new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height);
        c.drawRect(rect, background);
        c.drawText(header, rect.left + height / 2f, rect.bottom - height * 0.3f, text);
    }
}
