package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

/**
 * The filter's name over the preview, next to the filter button. A paid filter's name stays
 * (with a mark) until dismissed, and a tap on it asks for its explanation; a free one's goes
 * after a moment.
 */
public class FilterController {

    private static final long NAME_DURATION = 1500L;

    private final Activity activity;
    private final View anchor;
    private final TextView label;
    private final PopupWindow popup;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Filter filter;
    private boolean paid;
    private int yOffset;

    public FilterController(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        label = new TextView(activity);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        popup = new PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A paid filter's name is its explanation button: the screen's click handler answers it.
        label.setId(R.id.vs_filter_explain);
        if (activity instanceof View.OnClickListener) {
            label.setOnClickListener((View.OnClickListener) activity);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    /** True while the button can't carry the name: hidden, or not on screen yet. */
    public boolean isLocked() {
        return activity.isFinishing() || anchor.getWindowToken() == null || anchor.getVisibility() != View.VISIBLE;
    }

    /** The preview's top decides where the name goes: at its top edge. */
    public void updatePosition(int pictureRatio, int marginTop) {
        yOffset = marginTop;
    }

    public void updateCropSize(int pictureRatio, int marginTop) {
        updatePosition(pictureRatio, marginTop);
    }

    public void show(Filter filter, FilterGroup group, boolean paid, boolean animate) {
        this.filter = filter;
        this.paid = paid;
        show();
    }

    /** Shows the last filter's name again. */
    public void show() {
        if (filter == null || isLocked()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        label.setText(paid ? filter.getName() + " \u2605" : filter.getName());
        if (popup.isShowing()) {
            popup.update(0, yOffset, -1, -1);
        } else {
            popup.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        }
        if (!paid) {
            handler.postDelayed(this::dismiss, NAME_DURATION);
        }
    }

    public void showFilterName(Filter filter, FilterGroup group, boolean paid, boolean isSwipe) {
        show(filter, group, paid, isSwipe);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void hide() {
        dismiss();
    }

    /** Dismisses the name and forgets the filter. */
    public void clear() {
        dismiss();
        filter = null;
    }
}
