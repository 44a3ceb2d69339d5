package com.norsato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.action.Action;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The web page's ad dialog: a native ad in its container. With no ad to show (no fill, or a
 * premium user) the container is hidden and the dialog closes.
 */
public class AdDialog extends Dialog {

    private final FrameLayout adContainer;

    public AdDialog(Activity activity) {
        super(activity);
        FrameLayout root = new FrameLayout(activity);
        adContainer = new FrameLayout(activity);
        adContainer.setId(R.id.layout_native_ads);
        root.addView(adContainer);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Action.showNativeAds(root);
    }

    @Override
    public void show() {
        if (adContainer.getVisibility() == android.view.View.GONE) {
            dismiss();
            return;
        }
        super.show();
    }
}
