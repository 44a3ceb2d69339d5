package com.meltato.beauty.camera.photo.makeup.plus.editor.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard with an invisible, resizing popup over the activity: the height of
 * the screen that the popup loses. Without a keyboard the figure is zero or below (a notch or a
 * bar that the popup does not cover).
 */
public class KeyboardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public Activity activity;
    public View popupView;
    public KeyboardListener keyboardListener;
    public int lastHeight = Integer.MIN_VALUE;

    public interface KeyboardListener {
        void onHeightChanged(int height);
    }

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * Needs the activity's window, so it is called once the content view is attached.
     */
    public void start() {
        View parent = activity.findViewById(android.R.id.content);
        if (!isShowing() && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        keyboardListener = null;
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int height = screenHeight - visible.bottom;
        if (height != lastHeight && keyboardListener != null) {
            lastHeight = height;
            keyboardListener.onHeightChanged(height);
        }
    }
}
