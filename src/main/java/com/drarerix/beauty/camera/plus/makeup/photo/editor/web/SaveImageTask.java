package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import com.norsato.util.common.FileDownloader;
import com.norsato.util.task.BaseTask;
import com.meitu.library.application.BaseApplication;

/** Saves a page's image: the system downloader puts it in the Downloads folder. */
class SaveImageTask extends BaseTask {

    private final String url;

    SaveImageTask(NorsaToWebView.ImageSaveBridge bridge, String name, String url) {
        super(name);
        this.url = url;
    }

    @Override
    public void run() {
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        FileDownloader.download(BaseApplication.getApplication(), url, fileName, null);
    }
}
