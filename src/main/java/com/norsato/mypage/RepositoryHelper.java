package com.norsato.mypage;

import android.arch.lifecycle.MutableLiveData;

/**
 * The album last shown, so an album opened to replace a collage photo starts on the same folder.
 */
public class RepositoryHelper {
    private static final RepositoryHelper INSTANCE = new RepositoryHelper();

    public static RepositoryHelper getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<AlbumSelection> getAlbumData() {
        return AlbumRepository.getInstance().getAlbumSelectionLiveData();
    }
}
