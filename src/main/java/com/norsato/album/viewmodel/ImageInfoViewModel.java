/*
 * Loads image folders (buckets) and a chosen bucket's images on worker threads, publishing them
 * through lazily created LiveData. loadBuckets and loadBucketsForPath check the storage
 * permission, set loadingInProgress and start a task. handleBuckets and handleBucketsForPath take
 * a bucket list, refill bucketList, pick a default selection and clear that flag.
 * updateImageBucket guards image loads with the separate updating flag. The selected bucket lives
 * in a LiveData, and selectBucket posts only when the folder or its last-modified time changes.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.norsato.album.provider.BucketInfo;
import com.norsato.album.provider.ImageInfo;
import com.norsato.util.NetworkUtils;
import com.norsato.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageInfoViewModel extends AndroidViewModel {

    private MutableLiveData<List<BucketInfo>> buckets;
    private MutableLiveData<List<ImageInfo>> images;

    /**
     * Set when a bucket load starts and cleared by postError and by both handle methods; until one
     * of those runs, further bucket load requests are ignored.
     */
    private boolean loadingInProgress = false;

    private MutableLiveData<BucketInfo> selectedBucket;
    private MutableLiveData<Boolean> bucketSelected;
    private MutableLiveData<Boolean> emptyState;
    private MutableLiveData<Integer> errorCode;
    private MutableLiveData<Boolean> loading;

    /**
     * This very list is posted to getBuckets, so observers receive the same instance each time,
     * refilled in place.
     */
    List<BucketInfo> bucketList = new ArrayList<>();

    /**
     * Set by updateImageBucket before its task starts; while it is true, further update requests
     * are dropped.
     */
    boolean updating = false;

    private void postError(int code) {
        // Posting an error also releases loadingInProgress, so a failed load does not block the
        // next bucket load.
        getErrorCode().postValue(code);
        loadingInProgress = false;
    }

    public MutableLiveData<BucketInfo> getSelectedBucket() {
        if (selectedBucket == null) {
            selectedBucket = new MutableLiveData<>();
        }
        return selectedBucket;
    }

    public MutableLiveData<List<BucketInfo>> getBuckets() {
        if (buckets == null) {
            buckets = new MutableLiveData<>();
        }
        return buckets;
    }

    // 展示照片的
    public MutableLiveData<List<ImageInfo>> getImages() {
        if (images == null) {
            images = new MutableLiveData<>();
        }
        return images;
    }


    public MutableLiveData<Boolean> getBucketSelected() {
        if (bucketSelected == null) {
            bucketSelected = new MutableLiveData<>();
        }
        return bucketSelected;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        if (emptyState == null) {
            emptyState = new MutableLiveData<>();
        }
        return emptyState;
    }

    public MutableLiveData<Integer> getErrorCode() {
        if (errorCode == null) {
            errorCode = new MutableLiveData<>();
        }
        return errorCode;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }


    public void loadBuckets() {
        Application application = getApplication();
        // Without storage permission the call returns silently and posts nothing.
        if (NetworkUtils.checkPermission(application, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (loadingInProgress) {
            return;
        }

        //防止重复加载
        loadingInProgress = true;
        TaskExecutor.execute(new LoadBucketInfoTask(this, "LoadBucketInfoTask"));
    }

    public void refreshImages() {
        // Reads the selectedBucket field directly, so getSelectedBucket must have created it
        // first; a null selection is ignored by updateImageBucket.
        updateImageBucket(selectedBucket.getValue());
    }

    public void selectCurrentBucket() {
        List<BucketInfo> bucketsArray = getBuckets().getValue();
        BucketInfo bucket = getSelectedBucket().getValue();
        if (bucket == null || bucketsArray == null || bucketsArray.isEmpty()) {
            return;
        }

        // Finds the entry in the current list with the selected folder's DirID and passes it to
        // selectBucket, which posts it again if its last-modified time changed.
        Iterator<BucketInfo> iterator = bucketsArray.iterator();
        while (iterator.hasNext()) {
            BucketInfo bucketInfo = iterator.next();
            if (bucketInfo.getDirID().equals(bucket.getDirID())) {
                selectBucket(bucketInfo);
                break;
            }
        }
    }

    private void setDefaultBucket(BucketInfo defaultBucketId) {
        // Reads the field directly, so getSelectedBucket must have run first. With no selection
        // the default is posted; otherwise the selection is kept if bucketList still contains it
        // by BucketInfo.equals. Since postValue is deferred, getValue still returns the earlier
        // selection here.
        if ((selectedBucket.getValue()) == null) {
            selectedBucket.postValue(defaultBucketId);
            return;
        }
        if (!bucketList.contains(selectedBucket.getValue())) {
            selectedBucket.postValue(defaultBucketId);
        }
    }


    public void updateImageBucket(BucketInfo bucketInfo) {
        if (updating || bucketInfo == null) {
            return;
        }

        updating = true;
        getLoading().postValue(true);

        TaskExecutor.execute(new UpdateImageBucketTask(this, "UpdateImageBucket", bucketInfo));

    }

    void handleBuckets(List<BucketInfo> buckets) {
        // Cleared first, so a null or empty result also empties the posted list.
        bucketList.clear();
        if (buckets == null || buckets.isEmpty()) {
            getEmptyState().postValue(true);
            loadingInProgress = false;
        } else {
            // The first bucket becomes the default, used only when nothing is selected or the
            // selection is gone from the new list.
            bucketList.addAll(buckets);
            //如果目录列表中有值
            setDefaultBucket(buckets.get(0));
            loadingInProgress = false;
        }
        getBuckets().postValue(bucketList);
        loadingInProgress = false;
    }

    public void checkBucketSelected(BucketInfo bucketInfo) {
        BucketInfo selectedBucket = getSelectedBucket().getValue();
        if (bucketInfo == null || selectedBucket == null) {
            getBucketSelected().postValue(false);
            return;
        }
        // Compares by DirID only, so the same folder with a different last-modified time still
        // counts as selected.
        getBucketSelected().postValue(bucketInfo.getDirID().equals(selectedBucket.getDirID()));
    }

    public void selectBucket(BucketInfo bucketInfo) {
        BucketInfo selectedBucket = getSelectedBucket().getValue();
        if (bucketInfo == null) {
            return;
        }
        // Posts when nothing is selected, when the folder differs, or when the same folder has a
        // new last-modified time. Example: folder A with time 10 is selected and A arrives with
        // time 12, so it is posted again; A with time 10 posts nothing.
        if (selectedBucket == null ||
                !bucketInfo.getDirID().equals(selectedBucket.getDirID()) ||
                (bucketInfo.getDirID().equals(selectedBucket.getDirID()) &&
                        selectedBucket.getLastModified() != bucketInfo.getLastModified())) {
            getSelectedBucket().postValue(bucketInfo);
        }
    }

    /**
     * Preference key under which saveBucket keeps the folder path.
     */
    static final String KEY_SAVED_BUCKET = "album_saved_bucket";

    /**
     * Keeps the folder of the chosen bucket, so the next bucket load selects it again.
     */
    public void saveBucket(BucketInfo bucketInfo) {
        if (bucketInfo == null || bucketInfo.getPicPath() == null) {
            return;
        }
        // Stores the parent directory with a trailing separator: a picture at
        // /sdcard/DCIM/Camera/a.jpg saves /sdcard/DCIM/Camera/. Used as a prefix, the separator
        // keeps it from matching pictures under /sdcard/DCIM/Camera2/.
        PreferenceManager.getDefaultSharedPreferences(getApplication()).edit()
                .putString(KEY_SAVED_BUCKET, new File(bucketInfo.getPicPath()).getParent() + File.separator).apply();
    }

    public ImageInfoViewModel(@NonNull Application application) {
        super(application);
    }


    public void loadBucketsForPath(String pathForBucket) {
        Application application = getApplication();
        if (NetworkUtils.checkPermission(application, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return;// 没权限,不加载
        }
        if (loadingInProgress) {
            return;
        }
        loadingInProgress = true;
        // Same permission guard and flag as loadBuckets; the path travels with
        // LoadBucketInfoForPathTask.
        TaskExecutor.execute(new LoadBucketInfoForPathTask(this, "LoadBucketInfoTask", pathForBucket));
    }

    final void handleBucketsForPath(List<BucketInfo> buckets, String specialPath) {
        bucketList.clear();

        if (buckets == null || buckets.isEmpty()) {
            getEmptyState().postValue(true);
            loadingInProgress = false;
        } else {
            // The first bucket whose picture path starts with specialPath becomes the default
            // candidate. If none matches, setDefaultBucket is not called and the current selection
            // is left as it was.
            bucketList.addAll(buckets);
            // 选择默认目录
            for(BucketInfo bucketInfo:bucketList){
                if(bucketInfo.getPicPath().startsWith(specialPath)){
                    setDefaultBucket(bucketInfo);
                    break;
                }
            }
            loadingInProgress = false;
        }
        getBuckets().postValue(bucketList);
        loadingInProgress = false;
    }


}
