package com.elrovio.camera;

import com.norsato.statistics.Analytics;
import com.norsato.widget.wheelview.CheckStrokeTextView;

/** The sound switch of the AR video confirm screen: the video plays, and is saved, with or without its sound. */
class ArVideoSoundCheckListener implements CheckStrokeTextView.OnCheckImageViewCheckListener {
    private final ArVideoConfirmActivity activity;

    ArVideoSoundCheckListener(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CheckStrokeTextView view, boolean checked) {
        if (activity.playerFragment != null) {
            activity.playerFragment.setSoundEnabled(checked);
        }
        Analytics.logEventWithParam("video_savepage_sound", "状态", checked ? "开" : "关");
    }
}
