package com.elrovio.camera.mvp.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tip over the preview: a layout with a text. showTip(text, delay, duration, fade) shows the
 * text after delay ms, keeps it duration ms (Integer.MAX_VALUE: until hidden) and fades it out
 * over fade ms; a null text only fades out what is shown.
 */
public class MakeupController {

    private final View tipLayout;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean arCoreTipShowing;

    public MakeupController(View tipLayout, CameraControls cameraControls) {
        this(tipLayout);
    }

    public MakeupController(View tipLayout) {
        this.tipLayout = tipLayout;
        textView = findText(tipLayout);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public void showTip(String text, int delay, int duration, int fade) {
        handler.removeCallbacksAndMessages(null);
        if (text == null) {
            fadeOut(fade);
            return;
        }
        // The ARCore tip owns the tip view while it shows.
        if (arCoreTipShowing) {
            return;
        }
        handler.postDelayed(() -> {
            if (textView != null) {
                textView.setText(text);
            }
            tipLayout.animate().cancel();
            tipLayout.setAlpha(1f);
            tipLayout.setVisibility(View.VISIBLE);
            if (duration != Integer.MAX_VALUE) {
                handler.postDelayed(() -> fadeOut(fade), duration);
            }
        }, delay);
    }

    private void fadeOut(int fade) {
        if (tipLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        tipLayout.animate().alpha(0f).setDuration(fade).withEndAction(() -> {
            tipLayout.setVisibility(View.GONE);
            tipLayout.setAlpha(1f);
        }).start();
    }

    public void setArCoreTipShowing(boolean showing) {
        arCoreTipShowing = showing;
    }

    /** Hides the tip at once. */
    public void hideTip() {
        handler.removeCallbacksAndMessages(null);
        tipLayout.animate().cancel();
        tipLayout.setVisibility(View.GONE);
    }

    public void hide() {
        hideTip();
    }

    /** Hides the tip and forgets its text. */
    public void clear() {
        hideTip();
        if (textView != null) {
            textView.setText(null);
        }
    }
}
