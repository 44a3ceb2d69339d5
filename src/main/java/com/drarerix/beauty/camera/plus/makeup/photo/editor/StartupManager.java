package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import com.meitu.library.application.BaseApplication;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

/** The main process's start-up work, once: the A/B codes are read off the main thread. */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();
    private boolean started;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        TaskExecutor.execute(() -> AbTestHelper.refreshOnlineCodes(BaseApplication.getApplication()));
    }
}
