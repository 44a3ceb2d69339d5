package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.network.api.GPHApi;
import com.giphy.sdk.core.network.api.GPHApiClient;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.server.GiphyServer;
import com.meitu.library.helper.net.NetworkUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AR search's GIF half and the camera's GIF page: the Giphy service's GIFs for a keyword, or
 * its trending GIFs under the keyword {@link #TRENDING} (asked of its stand-in, {@link GiphyServer}),
 * a page at a time, with their result code: found, none, or failed (no network when offline); no
 * GIFs are also told to the callback.
 */
public class ArGiphyMaterialViewModel extends BaseVm {

    private static final int PAGE_SIZE = 25;

    /** The key of the trending GIFs among the results. */
    public static final String TRENDING = "";

    /** Hears that a keyword's GIF search ended without GIFs. */
    public interface GiphyCallback {
        void onGiphyFailed(String keyword);
    }

    private final MutableLiveData<Map<String, List<Media>>> giphyResults = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> giphyResultCode = new MutableLiveData<>();
    private final Map<String, List<Media>> results = new HashMap<>();
    private final Map<String, Integer> resultCodes = new HashMap<>();
    private final GPHApi giphy = new GPHApiClient(null, new GiphyServer());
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
        giphy.search(keyword, MediaType.gif, PAGE_SIZE, (page - 1) * PAGE_SIZE, null, null,
                (response, error) -> onAnswer(keyword, response, error));
    }

    public void loadTrending() {
        giphy.trending(MediaType.gif, PAGE_SIZE, 0, null, (response, error) -> onAnswer(TRENDING, response, error));
    }

    private synchronized void onAnswer(String keyword, ListMediaResponse response, Throwable error) {
        List<Media> found = response == null || response.getData() == null ? Collections.<Media>emptyList() : response.getData();
        int code = error == null ? (found.isEmpty() ? ArSearchMaterialFragment.RESULT_EMPTY : ArSearchMaterialFragment.RESULT_SUCCESS)
                : NetworkUtil.isNetworkAvailable(getApplication()) ? ArSearchMaterialFragment.RESULT_FAILED : ArSearchMaterialFragment.RESULT_NO_NETWORK;
        results.put(keyword, found);
        resultCodes.put(keyword, code);
        giphyResults.postValue(new HashMap<>(results));
        giphyResultCode.postValue(new HashMap<>(resultCodes));
        if (found.isEmpty() && callback != null) {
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
