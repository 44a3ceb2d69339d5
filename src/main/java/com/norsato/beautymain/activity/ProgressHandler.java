package com.norsato.beautymain.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * After a reset (message 1): the band between the lines is set again and the lines show.
 */
final class ProgressHandler extends Handler {
    private final LerActivity activity;

    ProgressHandler(LerActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing()) {
            activity.refreshStretchRange();
            activity.setLinesVisible(true);
        }
    }
}
