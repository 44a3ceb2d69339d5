/*
 * A named BaseTask that turns the picked photo's uri into a file path through ImagePathHelper and
 * writes it to the view model's imagePath field. Only then does it run the callback. The path is
 * null when the scheme is neither file nor content or the lookup finds no row, and the callback
 * still runs.
 */
package com.norsato.album.viewmodel;

import android.app.Application;

import com.norsato.album.provider.ImageInfo;
import com.norsato.album.provider.ImagePathHelper;
import com.norsato.util.task.BaseTask;

import foundation.common.task.TaskCallback;

/**
 * Resolves the picked photo's file, then runs the check chain.
 */
class AlbumEditImageTask extends BaseTask {
    private final ImageEditViewModel viewModel;
    private final ImageInfo imageInfo;
    private final Application application;
    private final TaskCallback callback;

    AlbumEditImageTask(ImageEditViewModel viewModel, String name, ImageInfo imageInfo, Application application, TaskCallback callback) {
        super(name);
        this.viewModel = viewModel;
        this.imageInfo = imageInfo;
        this.application = application;
        this.callback = callback;
    }

    @Override
    public void run() {
        viewModel.imagePath = ImagePathHelper.getPath(application, imageInfo.getImageUri());
        callback.run();
    }
}
