/*
 * Creates the splash activity's FinishReceiver and registers it with the app-local broadcast
 * manager for a single action, storing both in the activity's fields; broadcasts sent before run
 * executes are not received.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norsato.util.task.BaseTask;

/** Registers the splash's FinishReceiver for the broadcast that the home screen sends once it shows. */
class RegisterReceiverTask extends BaseTask {

    private final SplashActivity activity;

    RegisterReceiverTask(SplashActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        activity.finishReceiver = activity.new FinishReceiver();
        activity.localBroadcastManager.registerReceiver(activity.finishReceiver,
                new IntentFilter("com.drarerix.beauty.camera.plus.makeup.photo.editor.AnotherBroadcastReceiver"));
    }
}
