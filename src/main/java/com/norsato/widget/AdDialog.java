package com.norsato.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.action.Action;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The web page's ad dialog: a native ad in its container. With no ad to show (no fill, or a
 * premium user) the ads layer hides the container, and the dialog closes or does not open.
 */
public class AdDialog extends Dialog {

    private final FrameLayout adContainer;

    public AdDialog(Activity activity) {
        super(activity);
        FrameLayout root = new FrameLayout(activity);
        adContainer = new FrameLayout(activity) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                if (visibility == View.GONE) {
                    dismiss();
                }
            }
        };
        adContainer.setId(R.id.layout_native_ads);
        root.addView(adContainer);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Action.showNativeAds(root);
    }

    @Override
    public void show() {
        if (adContainer.getVisibility() == View.GONE) {
            dismiss();
            return;
        }
        super.show();
    }
}
