package com.elrovio.camera;

import com.norsato.materialmanager.MaterialManager;
import com.norsato.util.task.BaseTask;

/**
 * Loads the AR material groups off the UI thread, then refreshes the AR panel.
 */
class LoadArMaterialGroupsTask extends BaseTask {
    private final ActivityCamera activity;

    LoadArMaterialGroupsTask(ActivityCamera activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        MaterialManager manager = MaterialManager.getInstance();
        if (!manager.isLoaded()) {
            manager.load(activity);
        }
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.refreshArPanel();
            }
        });
    }
}
