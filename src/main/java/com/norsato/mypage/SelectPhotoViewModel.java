/*
 * Holds the photo picker's album state. A lazily built MediatorLiveData relays the bucket list
 * from the AlbumRepository singleton, and each emission picks a bucket to load. The picked bucket
 * lives in the shared selection object, which the constructor seeds from the repository's last
 * AlbumSelection so that bucket is picked again. Each selection goes through selectBucket, which
 * records the bucket and hands a LoadAlbumTask carrying this view model to TaskExecutor.
 */
package com.norsato.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import com.norsato.album.provider.BucketInfo;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;

import java.util.List;

public class SelectPhotoViewModel extends AndroidViewModel {

    private Context mContext;
    private MediatorLiveData<List<BucketInfo>> bucketList;
    private MutableLiveData<AlbumSelection> selectionLiveData = new MutableLiveData<>();

    AlbumSelection selection = new AlbumSelection();
    private BucketInfo defaultBucket;

    private MutableLiveData<Integer> countLiveData = new MutableLiveData<>();

    public SelectPhotoViewModel(@NonNull Application application) {
        super(application);
        mContext = application;
        // getValue is null until the repository has published a selection; selection.bucket then
        // stays null and the first list emission falls back to the list's first entry.
        AlbumSelection albumSelection = AlbumRepository.getInstance().getAlbumSelectionLiveData().getValue();
        if (albumSelection != null) {
            setSelectedBucket(albumSelection.bucket);
        }
    }

    public MutableLiveData<Integer> getCountLiveData() {
        return countLiveData;
    }

    public MutableLiveData<AlbumSelection> getSelectionLiveData() {
        return selectionLiveData;
    }


    LiveData<List<BucketInfo>> getBucketList() {
        // Built once so the repository is added as a source a single time; later calls return the
        // same instance.
        if(bucketList == null){
            bucketList = new MediatorLiveData<>();
            bucketList.addSource(AlbumRepository.getInstance(), (List<BucketInfo> bucketInfos) -> {
                try {
                    // When isTargetBigger29 returns false the list is published and a bucket
                    // chosen; otherwise bucketList gets no value and selectBucket receives null.
                    if (!ActivityHome.isTargetBigger29(mContext)) {
                        bucketList.setValue(bucketInfos);
                        if (bucketInfos != null && !bucketInfos.isEmpty()) {
                            // contains relies on BucketInfo equality, so an earlier bucket is kept
                            // if an equal entry is in the new list; a null or empty list selects
                            // nothing. Example: earlier bucket gone and list [A, B] gives
                            // defaultBucket A, which is then loaded.
                            if (selection.bucket != null && bucketInfos.contains(selection.bucket)) {
                                this.selectBucket(selection.bucket);
                            } else {
                                defaultBucket = bucketInfos.get(0);
                                this.selectBucket(defaultBucket);
                            }
                        }
                    } else {
                        this.selectBucket(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return bucketList;
    }

    private void setSelectedBucket(BucketInfo bucketInfo) {
        if (selection == null) {
            selection = new AlbumSelection();
        }
        selection.bucket = bucketInfo;
    }

    public void selectBucket(@NonNull BucketInfo bucketInfo) {
        selection.bucket = bucketInfo;
        TaskExecutor.execute(new LoadAlbumTask(this, "loadAlbumData", bucketInfo));
    }
}
