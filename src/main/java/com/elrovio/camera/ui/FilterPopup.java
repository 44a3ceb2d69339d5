/*
 * Builds a small popup row holding a flash label and a reset button. Each button passes its tap to
 * the callback and closes the popup only in picture mode. refresh reads the flash mode from the
 * parameters, shows "off" when there are none, and can repeat it in the tip for one second. showAt
 * refreshes the row, sets its gravity, drops the popup under the anchor and reports it opened. The
 * dismiss listener reports it closed. The callback may be unset, so each call to it is checked for
 * null first.
 */
package com.elrovio.camera.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.helper.MakeupController;

/**
 * The camera's settings popup under the top bar: the flash (off / on) and a reset of the capture
 * settings. In picture mode (the movie camera) a choice also closes it.
 */
public class FilterPopup extends PopupWindow {

    public interface Callback {
        void onPanelToggled(boolean isOpened);

        /** The flash button: the screen switches the flash. */
        void onPanelClosed();

        void onCaptureReset();
    }

    private final MakeupController tipView;
    private final TextView flashView;
    /**
     * Kept so that the refresh with no arguments can show the last parameters again.
     */
    private CameraParamsModel params;
    private Callback callback;
    private boolean pictureMode;

    public FilterPopup(Context context, CameraParamsModel params, MakeupController tipView, View anchor) {
        super(context);
        this.params = params;
        this.tipView = tipView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        flashView = new TextView(context);
        // The callback runs before any dismiss, so in picture mode onPanelClosed comes before
        // onPanelToggled(false).
        flashView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPanelClosed();
            }
            closeIfPictureMode();
        });
        TextView resetView = new TextView(context);
        resetView.setText("↺");
        resetView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCaptureReset();
            }
            closeIfPictureMode();
        });
        content.addView(flashView);
        content.addView(resetView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with outside touches and focus, lets a tap outside
        // the popup or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(() -> {
            if (this.callback != null) {
                this.callback.onPanelToggled(false);
            }
        });
        // The flash label gets its text here, with no tip, before the popup is first shown.
        refresh(params, false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPictureMode(boolean pictureMode) {
        this.pictureMode = pictureMode;
    }

    private void closeIfPictureMode() {
        if (pictureMode) {
            dismiss();
        }
    }

    /** Shows under the anchor, with the settings of the camera now. */
    public void showAt(View anchor, int gravity, int yOffset, int contentGravity, CameraParamsModel params, FilterParamsModel filterParams) {
        refresh(params, false);
        ((LinearLayout) getContentView()).setGravity(contentGravity);
        showAsDropDown(anchor, 0, yOffset, gravity);
        if (callback != null) {
            callback.onPanelToggled(true);
        }
    }

    /** The settings shown again; with showTip the flash mode also shows in the tip. */
    public void refresh(CameraParamsModel params, boolean showTip) {
        this.params = params;
        String flashMode = params == null || params.getFlashMode() == null ? "off" : params.getFlashMode();
        flashView.setText("⚡ " + flashMode);
        if (showTip && tipView != null) {
            // The tip shows at once, stays 1000 ms and fades over 300 ms. The tip skips it while
            // the ARCore tip is showing.
            tipView.showTip(flashMode, 0, 1000, 300);
        }
    }

    public void refresh() {
        refresh(params, false);
    }
}
