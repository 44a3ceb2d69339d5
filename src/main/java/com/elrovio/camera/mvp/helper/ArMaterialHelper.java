package com.elrovio.camera.mvp.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.norsato.util.common.CommonHelper;

/**
 * The AR material's how-to picture over the preview; a tap closes it.
 */
public class ArMaterialHelper {

    /** Told when the how-to closes. */
    public interface Listener {
        void onClose(int current);
    }

    private final Activity activity;
    private final ImageView helperView;
    private final CommonHelper commonHelper;

    public ArMaterialHelper(Activity activity, ImageView helperView, CommonHelper commonHelper) {
        this.activity = activity;
        this.helperView = helperView;
        this.commonHelper = commonHelper;
    }

    public void show(int current, Listener listener) {
        helperView.setVisibility(View.VISIBLE);
        helperView.setOnClickListener(v -> {
            helperView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onClose(current);
            }
        });
    }

    /** The screen pauses: the how-to goes without telling. */
    public void pause() {
        helperView.setVisibility(View.GONE);
    }
}
