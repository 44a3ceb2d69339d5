package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import com.norsato.statistics.Analytics;
import com.norsato.util.task.BaseTask;

/** Records that the start page appeared (off the main thread). */
class LogStartPageTask extends BaseTask {

    LogStartPageTask(StartupAdvertViewModel viewModel, String name) {
        super(name);
    }

    @Override
    public void run() {
        Analytics.logEvent("start_page_appr");
    }
}
