package com.elrovio.camera;

import android.view.ViewTreeObserver;

/** Once the player's container is laid out at a new height, the player's view is laid out again to fit it. */
class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ArVideoConfirmActivity activity;

    ContainerLayoutListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (activity.playerFragment != null && activity.playerFragment.getView() != null) {
            activity.playerFragment.getView().requestLayout();
        }
    }
}
