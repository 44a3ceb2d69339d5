package com.norsato.mypage;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.r;
import android.arch.lifecycle.t;
import android.content.Context;
import android.support.annotation.NonNull;

import com.norsato.album.provider.BucketInfo;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;

import java.util.List;

public class SelectPhotoViewModel extends AndroidViewModel {

    private Context mContext;
    private r<List<BucketInfo>> bucketList;
    private t<AlbumSelection> selectionLiveData = new t<>();

    AlbumSelection selection = new AlbumSelection();
    private BucketInfo defaultBucket;

    private t<Integer> countLiveData = new t<>();

    public SelectPhotoViewModel(@NonNull Application application) {
        super(application);
        mContext = application;
        // Restores the bucket already held by the shared repository, so that getBucketList can
        // select it again once the list arrives.
        AlbumSelection albumSelection = AlbumRepository.getInstance().getAlbumSelectionLiveData().getValue();
        if (albumSelection != null) {
            setSelectedBucket(albumSelection.bucket);
        }
    }

    public t<Integer> getCountLiveData() {
        return countLiveData;
    }

    public t<AlbumSelection> getSelectionLiveData() {
        return selectionLiveData;
    }


    LiveData<List<BucketInfo>> getBucketList() {
        // The mediator and its single source are created on the first call only. Later calls
        // return the same instance and register nothing new.
        if(bucketList == null){
            bucketList = new r<>();
            bucketList.a(AlbumRepository.getInstance(), (List<BucketInfo> bucketInfos) -> {
                try {
                    if (!ActivityHome.isTargetBigger29(mContext)) {
                        bucketList.setValue(bucketInfos);
                        if (bucketInfos != null && !bucketInfos.isEmpty()) {
                            // The earlier choice is kept only while it is still in the new list.
                            // Otherwise the first bucket is used. A null or empty list sets the
                            // value but selects nothing.
                            if (selection.bucket != null && bucketInfos.contains(selection.bucket)) {
                                this.selectBucket(selection.bucket);
                            } else {
                                defaultBucket = bucketInfos.get(0);
                                this.selectBucket(defaultBucket);
                            }
                        }
                    } else {
                        // In this branch bucketList is never given a value, and the album load
                        // starts with a null bucket.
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

    /**
     * Records the bucket first, then queues its album load on TaskExecutor.
     */
    public void selectBucket(@NonNull BucketInfo bucketInfo) {
        selection.bucket = bucketInfo;
        TaskExecutor.execute(new LoadAlbumTask(this, "loadAlbumData", bucketInfo));
    }
}
