package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The filter store's loads, on the UI thread: 1 the groups arrived (the list shows them), 2 the load
 * failed (the retry button shows), 3 the billing state changed (the list redraws).
 */
class FilterCenterHandler extends Handler {

    private final WeakReference<BTFilterCenterActivity> activityRef;

    FilterCenterHandler(BTFilterCenterActivity activity, Looper looper) {
        super(looper);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BTFilterCenterActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.hideLoadingAnimation();
                activity.retryButton.setVisibility(View.GONE);
                activity.adapter.setGroups(activity.filterGroups);
                break;
            case 2:
                activity.hideLoadingAnimation();
                activity.retryButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
