/*
 * Backs the album's app wall screen as a lifecycle observer that posts a Boolean through a lazily
 * created LiveData when its observed owner resumes. checkNetwork shows a network error dialog and
 * stops unless the connection type matches the one it expects.
 */
package com.norsato.album.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import com.norsato.util.AppWallManager;
import com.norsato.util.DialogUtils2;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.library.util.net.NetworkUtil;

public class AlbumAppWallViewModel extends AndroidViewModel implements LifecycleObserver {

    private MutableLiveData<Boolean> resumeResult;
    private boolean adShown = false;
    private AppWallManager wallManager;

    private boolean adLoaded = false;

    public AlbumAppWallViewModel(@NonNull Application application) {
        super(application);
    }

    private void loadAd() {

    }


    private void showAd() {

    }

    /**
     * Runs when the observed owner reaches ON_RESUME, which requires this view model to be added
     * as an observer of that lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void adOnResume() {
        getApplication().getString(R.string.album_wall_premium_tip);
        if (false) {
            getResumeResult().postValue(true);
            if ("mobpower".equals(null)) {
                loadAd();
            }
        } else {
            getResumeResult().postValue(false);
        }
    }

    public void checkNetwork() {
        // Any network type other than 1 counts as unusable here: the error dialog is shown with
        // the application context and nothing further runs.
        if (NetworkUtil.getNetworkType(getApplication()) != 1) {
            DialogUtils2.showNetworkError(getApplication());
            return;
        }

        if (false) {
            if ("mobpower".equals(null)) {
                showAd();
            }
            else if (wallManager != null && wallManager.isReady()) {
            }
        }

    }

    public MutableLiveData<Boolean> getResumeResult() {
        // Created on first access, so observers and posts always share one instance.
        if (resumeResult == null) {
            resumeResult = new MutableLiveData<>();
        }
        return resumeResult;
    }

    public void init() {
        // wallManager stays null until this is called.
        wallManager = AppWallManager.getInstance();
    }

}
