package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.giphy.sdk.core.models.Media;
import com.meitu.library.helper.net.NetworkUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AR search's GIF half. GIFs come from the Giphy service, which this build cannot reach: each
 * search answers no GIFs for its keyword, with the failure code (no network when offline).
 */
public class ArGiphyMaterialViewModel extends BaseVm {

    /** Hears that a keyword's GIF search ended without GIFs. */
    public interface GiphyCallback {
        void onGiphyFailed(String keyword);
    }

    private final MutableLiveData<Map<String, List<Media>>> giphyResults = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> giphyResultCode = new MutableLiveData<>();
    private final Map<String, List<Media>> results = new HashMap<>();
    private final Map<String, Integer> resultCodes = new HashMap<>();
    private GiphyCallback callback;
    private boolean searchEnabled;
    private boolean pendingSearch;

    public ArGiphyMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public void setCallback(GiphyCallback callback) {
        this.callback = callback;
    }

    public void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
    }

    /** A search was asked for before the page showed: it runs when the page shows. */
    public void setPendingSearch(boolean pending) {
        pendingSearch = pending;
    }

    public boolean isGiphyEnabled() {
        return searchEnabled;
    }

    public synchronized void searchGiphy(int page, String keyword) {
        if (!searchEnabled) {
            return;
        }
        pendingSearch = false;
        int code = NetworkUtil.isNetworkAvailable(getApplication())
                ? ArSearchMaterialFragment.RESULT_FAILED : ArSearchMaterialFragment.RESULT_NO_NETWORK;
        results.put(keyword, Collections.<Media>emptyList());
        resultCodes.put(keyword, code);
        giphyResults.postValue(new HashMap<>(results));
        giphyResultCode.postValue(new HashMap<>(resultCodes));
        if (callback != null) {
            callback.onGiphyFailed(keyword);
        }
    }

    public MutableLiveData<Map<String, List<Media>>> getGiphyResults() {
        return giphyResults;
    }

    public MutableLiveData<Map<String, Integer>> getGiphyResultCode() {
        return giphyResultCode;
    }
}
