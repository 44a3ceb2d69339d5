/*
 * Keeps one process-wide instance whose two LiveData fields carry the last photo and video save
 * result, beside plain flags that callers set and read to mark a save in progress.
 */
package com.elrovio.camera.beauty;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

/** The result of the last photo or video save, with a flag for a save still under way. */
public class SaveResultManager {

    private static final SaveResultManager INSTANCE = new SaveResultManager();
    private final MutableLiveData<Boolean> photoSaveResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> videoSaveResult = new MutableLiveData<>();
    /**
     * Plain booleans rather than LiveData, so nobody is notified when they change and readers have
     * to check them.
     */
    private boolean photoSaving;
    private boolean videoSaving;

    public static SaveResultManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<Boolean> getPhotoSaveResult() { return photoSaveResult; }
    public MutableLiveData<Boolean> getVideoSaveResult() { return videoSaveResult; }
    public boolean isPhotoSaving() { return photoSaving; }
    public void setPhotoSaving(boolean saving) { photoSaving = saving; }
    public boolean isVideoSaving() { return videoSaving; }
    public void setVideoSaving(boolean saving) { videoSaving = saving; }

    /**
     * Clears every observer this owner registered on both results at once.
     */
    public void removeObservers(LifecycleOwner owner) {
        photoSaveResult.removeObservers(owner);
        videoSaveResult.removeObservers(owner);
    }
}
