/*
 * Holds the album screen's LiveData: the folder list, the chosen folder with its photos, the
 * deletion count, the share limit and the picked result path. refresh reads folders and photos on
 * a background task and publishes them only if no newer refresh or setAlbum came in meanwhile.
 * selectBucket, onResume and delete all go through refresh. As a lifecycle observer, the model
 * rereads the album on each resume once storage read permission is granted.
 */
package com.norsato.mypage;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.norsato.album.provider.AlbumProvider;
import com.norsato.album.provider.BucketInfo;
import com.norsato.cloudalbum.bean.CAImageInfo;
import com.norsato.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The album's data: the folders and the photos of the chosen folder, read again each time the
 * album comes to the front; deleting photos; the limit of an HD share.
 */
public class MyPageAlbumModel extends AndroidViewModel implements LifecycleObserver {
    static final int HD_SHARE_LIMIT = 15;
    private final MutableLiveData<Integer> selectLimit = new MutableLiveData<>();
    private final MutableLiveData<Integer> removedCount = new MutableLiveData<>();
    private final MutableLiveData<AlbumSelection> albumSelection = new MutableLiveData<>();
    private final MutableLiveData<String> resultPath = new MutableLiveData<>();
    private final MutableLiveData<List<CAImageInfo>> photos = new MutableLiveData<>();
    private final MutableLiveData<List<BucketInfo>> buckets = new MutableLiveData<>();
    /**
     * Each refresh takes the next number from this counter, and its result is published only if
     * that number is still the latest.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Marked volatile because refresh's background task writes it while main-thread calls read and
     * write it.
     */
    private volatile BucketInfo currentBucket;

    public MyPageAlbumModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Integer> getSelectLimit() {
        return selectLimit;
    }

    public LiveData<Integer> getRemovedCount() {
        return removedCount;
    }

    public LiveData<AlbumSelection> getAlbumSelection() {
        return albumSelection;
    }

    public LiveData<AlbumSelection> getCurrentAlbum() {
        return getAlbumSelection();
    }

    // The path that a pick returns to the caller.
    public MutableLiveData<String> getResultPath() {
        return resultPath;
    }

    public LiveData<List<CAImageInfo>> getPhotos() {
        return photos;
    }

    public LiveData<List<BucketInfo>> getBuckets() {
        return buckets;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Without read permission nothing is read, and the previous values stay.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            refresh();
        }
    }

    /**
     * Reads the folders and the photos of the current folder (the newest folder when it is gone).
     * Only the latest read is shown, so a folder chosen meanwhile is not overwritten.
     */
    public void refresh() {
        BucketInfo wanted = currentBucket;
        int request = requests.incrementAndGet();
        TaskExecutor.execute(() -> {
            List<BucketInfo> bucketList = AlbumProvider.getBuckets(getApplication());
            // If the wanted folder has gone since the last read, indexOf gives -1 and the first
            // folder in the provider's list is taken. With no folders at all, the selection has a
            // null folder and an empty photo list.
            int index = bucketList.indexOf(wanted);
            AlbumSelection selection = new AlbumSelection();
            selection.bucket = index >= 0 ? bucketList.get(index) : bucketList.isEmpty() ? null : bucketList.get(0);
            selection.photos = selection.bucket == null ? new ArrayList<>()
                    : AlbumProvider.getPhotos(getApplication(), selection.bucket.getDirID());
            // Example: refresh A takes 1 and refresh B takes 2. When A finishes, the counter reads
            // 2, so A's stale result is dropped and only B's is published.
            if (request != requests.get()) {
                return;
            }
            // The resolved folder is stored so the next refresh keeps showing it.
            currentBucket = selection.bucket;
            buckets.postValue(bucketList);
            albumSelection.postValue(selection);
            photos.postValue(selection.photos);
            RepositoryHelper.getInstance().getAlbumData().postValue(selection);
        });
    }

    public void selectBucket(BucketInfo bucket) {
        currentBucket = bucket;
        refresh();
    }

    public void setAlbum(AlbumSelection selection) {
        if (selection == null) {
            return;
        }
        // Bumping the counter discards any refresh still in flight, so it cannot overwrite this
        // selection. Because of setValue, this must be called on the main thread.
        requests.incrementAndGet();
        currentBucket = selection.bucket;
        albumSelection.setValue(selection);
        photos.setValue(selection.photos);
    }

    public void prepareShare(int shareType) {
        // Every share type sets the selection limit to HD_SHARE_LIMIT, which is 15.
        selectLimit.setValue(HD_SHARE_LIMIT);
    }

    public void startHdShare() {
        prepareShare(BeautyAlbumActivity.FROM_SHARE);
    }

    public void onHdEntryClick(View view) {
        startHdShare();
    }

    /**
     * Deletes the files and their MediaStore rows, posts how many went, then reads the album again.
     */
    void delete(List<CAImageInfo> selected) {
        TaskExecutor.execute(() -> {
            int count = 0;
            for (CAImageInfo info : selected) {
                String path = info.getImagePath();
                File file = new File(path);
                // A file that is already gone still has its MediaStore row removed and counts. A
                // file that exists but fails to delete keeps its row and is not counted. Example:
                // three photos selected, one already missing, one failing to delete, gives a count
                // of 2.
                if (!file.exists() || file.delete()) {
                    getApplication().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[]{path});
                    count++;
                }
            }
            // The count is posted first, then refresh rereads the album without the removed
            // photos.
            removedCount.postValue(count);
            refresh();
        });
    }
}
