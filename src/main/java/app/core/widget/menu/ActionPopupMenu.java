/*
 * A vertical LinearLayout of TextViews sits inside a focusable PopupWindow that closes on outside
 * touches. setItems or setItemTexts rebuild the rows, and each row's tap handler reports its
 * 1-based number to whichever listener is set at tap time. The rows must exist before enableItem
 * or disableItem is called, since both look a row up by child index and ignore numbers out of
 * range.
 */
package app.core.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of text items under a view. Items are numbered from 1; a disabled item is dimmed
 * and takes no taps.
 */
public class ActionPopupMenu {
    private final Context context;
    private final LinearLayout list;
    private final PopupWindow window;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    public interface OnCloseListener {
        void onClose();
    }

    public ActionPopupMenu(Context context) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public void setItems(int[] textRes) {
        String[] texts = new String[textRes.length];
        for (int i = 0; i < textRes.length; i++) {
            texts[i] = context.getString(textRes[i]);
        }
        setItemTexts(texts);
    }

    public void setItemTexts(String[] texts) {
        list.removeAllViews();
        // 14 dp converted to pixels for this screen, and the sides get twice that. For example, at
        // density 2 a row gets 28 px at the top and bottom and 56 px at the left and right.
        int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics()));
        for (int i = 0; i < texts.length; i++) {
            // Captured per row as i + 1, so the first row reports 1. The listener field is read
            // when the tap happens, so a listener set after the rows were built still gets the
            // taps.
            final int item = i + 1;
            TextView text = new TextView(context);
            text.setText(texts[i]);
            text.setTextColor(0xFF333333);
            text.setPadding(pad * 2, pad, pad * 2, pad);
            text.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            });
            list.addView(text);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        window.setOnDismissListener(listener::onClose);
    }

    public void enableItem(int item) {
        setItemEnabled(item, true);
    }

    public void disableItem(int item) {
        setItemEnabled(item, false);
    }

    private void setItemEnabled(int item, boolean enabled) {
        // Item 1 is child 0. getChildAt returns null for numbers outside the list, and such
        // numbers are then ignored.
        View view = list.getChildAt(item - 1);
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void show(View anchor) {
        // The guard makes a second show while the menu is open do nothing.
        if (!window.isShowing()) {
            window.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
