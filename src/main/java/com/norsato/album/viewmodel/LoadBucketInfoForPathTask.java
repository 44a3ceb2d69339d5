package com.norsato.album.viewmodel;

import com.norsato.album.provider.AlbumProvider;
import com.norsato.util.task.BaseTask;

/**
 * Lists the folders with the one under the given path as the default.
 */
class LoadBucketInfoForPathTask extends BaseTask {
    private final ImageInfoViewModel viewModel;
    private final String path;

    LoadBucketInfoForPathTask(ImageInfoViewModel viewModel, String name, String path) {
        super(name);
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public void run() {
        viewModel.handleBucketsForPath(AlbumProvider.getBuckets(viewModel.getApplication()), path);
    }
}
