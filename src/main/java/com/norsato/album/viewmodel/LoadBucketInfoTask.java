package com.norsato.album.viewmodel;

import android.preference.PreferenceManager;

import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.BucketInfo;
import com.norsato.util.task.BaseTask;

import java.util.List;

/**
 * Lists the folders; the folder saved by saveBucket, while it still has photos, is the default.
 */
class LoadBucketInfoTask extends BaseTask {
    private final ImageInfoViewModel viewModel;

    LoadBucketInfoTask(ImageInfoViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        String savedPath = PreferenceManager.getDefaultSharedPreferences(viewModel.getApplication())
                .getString(ImageInfoViewModel.KEY_SAVED_BUCKET, null);
        List<BucketInfo> buckets = AlbumProvider.getBuckets(viewModel.getApplication());
        // A saved folder that is gone leaves the newest folder as the default.
        for (BucketInfo bucket : buckets) {
            if (savedPath != null && bucket.getPicPath() != null && bucket.getPicPath().startsWith(savedPath)) {
                viewModel.handleBucketsForPath(buckets, savedPath);
                return;
            }
        }
        viewModel.handleBuckets(buckets);
    }
}
