/*
 * Loads one folder's images off the main thread. It posts them to the view model's image list,
 * marks that folder as selected, and then clears the view model's updating flag.
 */
package com.norsato.album.viewmodel;

import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.BucketInfo;
import com.norsato.util.task.BaseTask;

/**
 * Loads the photos of one folder, then releases the update guard.
 */
class UpdateImageBucketTask extends BaseTask {
    private final ImageInfoViewModel viewModel;
    private final BucketInfo bucketInfo;

    UpdateImageBucketTask(ImageInfoViewModel viewModel, String name, BucketInfo bucketInfo) {
        super(name);
        this.viewModel = viewModel;
        this.bucketInfo = bucketInfo;
    }

    @Override
    public void run() {
        viewModel.getImages().postValue(AlbumProvider.getImages(viewModel.getApplication(), bucketInfo.getDirID()));
        viewModel.checkBucketSelected(bucketInfo);
        // Cleared only after the post and the selection check, so the flag stays set for the whole
        // update.
        viewModel.updating = false;
    }
}
