package com.norsato.mypage;

import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.BucketInfo;
import com.norsato.util.task.BaseTask;

/**
 * Reads the photos of one folder (of all folders for none) into the picker's selection and count,
 * and keeps it as the album last shown.
 */
class LoadAlbumTask extends BaseTask {
    private final SelectPhotoViewModel viewModel;
    private final BucketInfo bucket;

    LoadAlbumTask(SelectPhotoViewModel viewModel, String name, BucketInfo bucket) {
        super(name);
        this.viewModel = viewModel;
        this.bucket = bucket;
    }

    @Override
    public void run() {
        AlbumSelection selection = new AlbumSelection();
        selection.bucket = bucket;
        selection.photos = AlbumProvider.getPhotos(viewModel.getApplication(), bucket == null ? null : bucket.getDirID());
        viewModel.getSelectionLiveData().postValue(selection);
        viewModel.getCountLiveData().postValue(selection.photos.size());
        AlbumRepository.getInstance().getAlbumSelectionLiveData().postValue(selection);
    }
}
