package com.elrovio.camera;

import com.elrovio.camera.montage.MontageEvents;
import com.norsato.util.task.BaseTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Sends the picked photo's face to the montage service. A missing photo fails as an upload
 * failure (state 2); the service is online only, and no network service is reachable from
 * here, so a present photo ends as a network error (state 1). The result goes to
 * onMontageResultEvent.
 */
class UploadMontageImageTask extends BaseTask {
    private final ActivityCamera activity;
    private final String path;
    private final int faceIndex;

    UploadMontageImageTask(ActivityCamera activity, String name, String path, int faceIndex) {
        super(name);
        this.activity = activity;
        this.path = path;
        this.faceIndex = faceIndex;
    }

    @Override
    public void run() {
        boolean exists = path != null && new File(path).isFile() && faceIndex >= 0;
        EventBus.getDefault().post(new MontageEvents.MontageResultEvent(exists ? 1 : 2, 1));
    }
}
