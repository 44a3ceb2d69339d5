/*
 * A single shared LiveData of the device's photo folders that reloads them on a background task
 * whenever it gains an active observer. It also holds a second LiveData with the last folder and
 * photos shown, which LoadAlbumTask and RepositoryHelper both write and read.
 */
package com.norsato.mypage;

import android.arch.lifecycle.MutableLiveData;

import com.meitu.library.application.BaseApplication;
import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.BucketInfo;
import com.norsato.util.TaskExecutor;

import java.util.List;

/**
 * The device's photo folders, read from the MediaStore each time someone starts watching; and the
 * album last shown.
 */
public class AlbumRepository extends MutableLiveData<List<BucketInfo>> {
    private static final AlbumRepository INSTANCE = new AlbumRepository();
    private final MutableLiveData<AlbumSelection> albumSelection = new MutableLiveData<>();

    public static AlbumRepository getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<AlbumSelection> getAlbumSelectionLiveData() {
        return albumSelection;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // postValue is needed because the load runs off the main thread. Each time the LiveData
        // becomes active again, the folders are read afresh.
        TaskExecutor.execute(() -> postValue(AlbumProvider.getBuckets(BaseApplication.getApplication())));
    }
}
