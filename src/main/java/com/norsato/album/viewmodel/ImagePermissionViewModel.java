/*
 * Wraps storage permission checks in LiveData for the album screen. checkPermission posts whether
 * WRITE_EXTERNAL_STORAGE is already granted. After the system's dialog, onRequestPermissionsResult
 * posts exactly one of three events: granted, denied but askable again, or denied for good.
 */
package com.norsato.album.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Storage access for the album: whether it is there, and what to do after the system's answer
 * (granted; denied but may be asked again; denied for good, which needs the settings).
 */
public class ImagePermissionViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> permissionState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> permissionDialogEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> permissionGrantedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> permissionDeniedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> permissionRequestEvent = new MutableLiveData<>();

    public ImagePermissionViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getPermissionState() {
        return permissionState;
    }

    // true: denied for good, the settings are the way; false: ask again.
    public MutableLiveData<Boolean> getPermissionDialogEvent() {
        return permissionDialogEvent;
    }

    public MutableLiveData<Boolean> getPermissionGrantedEvent() {
        return permissionGrantedEvent;
    }

    public MutableLiveData<Boolean> getPermissionDeniedEvent() {
        return permissionDeniedEvent;
    }

    public MutableLiveData<Boolean> getPermissionRequestEvent() {
        return permissionRequestEvent;
    }

    public void checkPermission() {
        // Checked against the application context, so no activity is needed.
        permissionState.setValue(ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        // Only the first permission and its result are checked; an empty result array counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrantedEvent.setValue(true);
        } else if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
            permissionDeniedEvent.setValue(true);
        } else {
            permissionDialogEvent.setValue(true);
        }
    }
}
