package com.elrovio.camera;

/**
 * Layout work held back during a capture: the preview layout is refreshed once it may run.
 */
class PendingUiTask implements Runnable {
    private final ActivityCamera activity;

    PendingUiTask(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshLayout();
        }
    }
}
