package com.elrovio.camera.montage;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

/**
 * The montage material panel's data: the picture picked for a custom look, and the loading of
 * the materials.
 */
public class MontageMaterialViewModel extends ViewModel {

    private final MutableLiveData<String> albumImagePath = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /** The cropped picture for a custom look. */
    public MutableLiveData<String> getAlbumImagePath() {
        return albumImagePath;
    }

    /**
     * The montage materials are the montage service's (online only, which no run reaches): the
     * panel is told loading ended with none.
     */
    public void loadMaterials() {
        loading.setValue(false);
    }
}
