/*
 * Turns the album screen's lifecycle and photo choice into LiveData events for the activity to
 * observe. A single paused flag separates a plain resume, which posts initResult, from a resume
 * after onPause, which posts the reload events. processImage builds the selfie photo data, stores
 * it on the shared SelfieCameraManager, and then posts either the movie event or the confirm and
 * close events. As LiveData requires, every setValue here must run on the main thread.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.elrovio.camera.beauty.SelfieCameraManager;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.norsato.album.provider.ImageInfo;

/**
 * The old album's screen events: the first start, a return to the album (the photos may have
 * changed), and where a photo picked from the camera goes (the movie page in movie mode, else the
 * selfie confirm page).
 */
public class ImageAlbumViewModel extends AndroidViewModel {
    private static final int STATE_BUCKET = 0;
    private static final int CAMERA_MODE_MOVIE = 2;
    private final MutableLiveData<Boolean> loadBucketsEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reloadAlbumEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> initResult = new MutableLiveData<>();
    private final MutableLiveData<CameraParamsModel> selfieConfirmEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> closeEvent = new MutableLiveData<>();
    private final MutableLiveData<SelfiePhotoData> movieEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshEvent = new MutableLiveData<>();
    /**
     * Set by onPause and cleared by the next onResume. It starts false, so the first resume counts
     * as the start.
     */
    private boolean paused;

    public ImageAlbumViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getLoadBucketsEvent() {
        return loadBucketsEvent;
    }

    public MutableLiveData<Boolean> getReloadAlbumEvent() {
        return reloadAlbumEvent;
    }

    public MutableLiveData<Boolean> getInitResult() {
        return initResult;
    }

    public MutableLiveData<CameraParamsModel> getSelfieConfirmEvent() {
        return selfieConfirmEvent;
    }

    public MutableLiveData<Boolean> getCloseEvent() {
        return closeEvent;
    }

    public MutableLiveData<SelfiePhotoData> getMovieEvent() {
        return movieEvent;
    }

    public MutableLiveData<Boolean> getRefreshEvent() {
        return refreshEvent;
    }

    public void onPause(int enterFrom) {
        paused = true;
    }

    /**
     * The first resume starts the album; a resume after a pause reloads what is shown.
     */
    public void onResume(int albumState, int enterFrom, CameraParamsModel cameraParams) {
        // Any resume with no pause since the last one posts initResult again, not only the very
        // first resume.
        if (!paused) {
            initResult.setValue(true);
            return;
        }
        paused = false;
        // Posted in this order: reload, then refresh, then the folder list, which is posted only
        // when albumState is STATE_BUCKET.
        reloadAlbumEvent.setValue(true);
        refreshEvent.setValue(true);
        if (albumState == STATE_BUCKET) {
            loadBucketsEvent.setValue(true);
        }
    }

    public void processImage(ImageInfo image, CameraParamsModel cameraParams, FilterParamsModel filterParams) {
        // Built from the photo's file path, and stored on the manager before either event fires.
        SelfiePhotoData data = SelfiePhotoData.createSelfieData(image.getImagePath(), cameraParams, filterParams, true);
        SelfieCameraManager.getInstance(true).setPhotoData(data, null);
        // Null camera params take the confirm path. In movie mode only movieEvent fires, and no
        // close event is posted.
        if (cameraParams != null && cameraParams.getCameraMode() == CAMERA_MODE_MOVIE) {
            movieEvent.setValue(data);
        } else {
            selfieConfirmEvent.setValue(cameraParams);
            closeEvent.setValue(true);
        }
    }
}
