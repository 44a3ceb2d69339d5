package com.norsato.beautymain.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The filter page's messages. 1: one of the two loads is done (the view, the groups); with both
 * done the renderer is set up. 3: the filter list and the picture are shown anew.
 */
final class UiHandler extends Handler {
    private final BeautyFilterEffectsFragment fragment;

    UiHandler(BeautyFilterEffectsFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (fragment.loadStage < 2) {
                    fragment.loadStage++;
                }
                fragment.initWhenReady();
                break;
            case 3:
                if (fragment.filterAdapter != null) {
                    fragment.filterAdapter.notifyDataSetChanged();
                }
                if (fragment.glSurfaceView != null) {
                    fragment.glSurfaceView.requestRender();
                }
                break;
            default:
                break;
        }
    }
}
