package com.elrovio.camera;

import android.view.View;

/** The story share tip, put above the share button once it is laid out, and gone after 3 s. */
class StoryShareTipRunnable implements Runnable {
    private final ArVideoConfirmActivity activity;
    private final View anchor;

    StoryShareTipRunnable(ArVideoConfirmActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void run() {
        View tip = activity.storyShareTip;
        if (tip == null) {
            return;
        }
        tip.setX(anchor.getX() + (anchor.getWidth() - tip.getWidth()) / 2f);
        tip.setVisibility(View.VISIBLE);
        activity.mHandler.postDelayed(() -> tip.setVisibility(View.GONE), 3000);
    }
}
