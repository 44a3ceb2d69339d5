/*
 * Runs keyword searches for AR materials and loads the hot-word list, both from the material
 * server. Each search passes its found materials to the material manager and keeps only their
 * numbers. It stores those numbers and a result code per keyword, then posts fresh copies of both
 * maps to LiveData for the search page. Afterwards it tells the optional SearchResultCallback
 * whether the search started, failed, came back empty or succeeded. search blocks on the network,
 * so the page calls it off the main thread.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elrovio.camera.ardata.ArDataResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meitu.library.net.MaterialServer;
import com.meitu.library.helper.net.NetworkUtil;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.ArMaterial;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.norsato.materialmanager.MaterialManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The AR search's keyword search and hot words, both asked of the material server: the materials
 * a keyword finds (made known to the material manager), or none; a search that can't reach the
 * server ends as failed (no network when offline), and the hot words then come back empty, which
 * the search page shows as its error tip.
 */
public class ArSearchMaterialViewModel extends BaseVm {

    /**
     * Maps each keyword to the numbers of the materials it found. Only keywords that found
     * something are stored here.
     */
    private final MutableLiveData<Map<String, List<Integer>>> searchResultMap = new MutableLiveData<>();
    /**
     * Maps each keyword to the result code of its latest search.
     */
    private final MutableLiveData<Map<String, Integer>> searchResultCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dataChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> reloadEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> itemChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<ArMaterial> materialUpdateEvent = new MutableLiveData<>();
    private final MutableLiveData<ArDataResponse.ArDataResult> recommendData = new MutableLiveData<>();
    /**
     * This map also serves as the lock for both maps. Writes and copies therefore happen together,
     * even when searches for different keywords overlap.
     */
    private final Map<String, Integer> resultCodes = new HashMap<>();
    private final Map<String, List<Integer>> results = new HashMap<>();
    private SearchResultCallback searchCallback;

    public ArSearchMaterialViewModel(@NonNull Application application) {
        super(application);
    }

    public void setSearchCallback(SearchResultCallback callback) {
        searchCallback = callback;
    }

    /** Runs on the search page's background thread. */
    public void search(String keyword) {
        if (searchCallback != null) {
            searchCallback.onSearchStart();
        }
        // A null list means the server could not be reached. An empty list means it answered with
        // no matches.
        List<ArMaterial> found = findMaterials(keyword);
        List<Integer> numbers = new ArrayList<>();
        // The failure code is chosen up front and kept only when found is null. Offline this gives
        // RESULT_NO_NETWORK; online it gives RESULT_FAILED.
        int code = NetworkUtil.isNetworkAvailable(getApplication())
                ? ArSearchMaterialFragment.RESULT_FAILED : ArSearchMaterialFragment.RESULT_NO_NETWORK;
        if (found != null) {
            for (ArMaterial material : found) {
                numbers.add(material.getNumber());
            }
            // An answer decides the code whatever the network state. For example, zero materials
            // gives RESULT_EMPTY and three materials give RESULT_SUCCESS.
            code = numbers.isEmpty() ? ArSearchMaterialFragment.RESULT_EMPTY : ArSearchMaterialFragment.RESULT_SUCCESS;
        }
        synchronized (resultCodes) {
            // A search with no numbers leaves this map untouched. An earlier non-empty list for
            // the same keyword therefore stays, while its code changes to EMPTY or FAILED.
            if (!numbers.isEmpty()) {
                results.put(keyword, numbers);
                // A copy is posted so that observers never see the map change while they read it.
                searchResultMap.postValue(new HashMap<>(results));
            }
            resultCodes.put(keyword, code);
            searchResultCode.postValue(new HashMap<>(resultCodes));
        }
        // The callback runs after the LiveData posts. It follows the same three cases as the code:
        // null means failed, none means empty, and anything else is success with the numbers.
        if (searchCallback == null) {
            return;
        }
        if (found == null) {
            searchCallback.onSearchFailed();
        } else if (numbers.isEmpty()) {
            searchCallback.onSearchEmpty();
        } else {
            searchCallback.onSearchSuccess(numbers);
        }
    }

    public void loadRecommend() {
        try {
            // Fetches the hot words as raw JSON; an IOException here ends in the catch below.
            String answer = MaterialServer.arHotWords();
            // Queries the server with the empty keyword so the material manager learns of those
            // materials. The returned list is not kept.
            findMaterials("");
            recommendData.postValue(new Gson().fromJson(answer, ArDataResponse.ArDataResult.class));
        } catch (IOException e) {
            // Null is posted so that observers learn the hot words could not be loaded.
            recommendData.postValue(null);
        }
    }

    /** The served materials that the keyword finds, now known to the material manager; null when the server can't be asked. */
    private static List<ArMaterial> findMaterials(String keyword) {
        try {
            // The TypeToken lets Gson build a List of ArMaterial rather than a list of raw maps.
            List<ArMaterial> found = new Gson().fromJson(MaterialServer.searchArMaterials(keyword),
                    new TypeToken<List<ArMaterial>>() { }.getType());
            // The material manager is updated before the caller sees the list, so the numbers in
            // the results can be looked up there.
            MaterialManager.getInstance().updateMaterials(found);
            return found;
        } catch (IOException e) {
            return null;
        }
    }

    /** Half a grid gap around each result. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every side gets 3 dp, so neighbouring items sit 6 dp apart. At density 2 that is
                // 6 px per side and 12 px between items.
                int gap = DensityUtil.dip2px(getApplication(), 3);
                outRect.set(gap, gap, gap, gap);
            }
        };
    }

    public MutableLiveData<Map<String, List<Integer>>> getSearchResultMap() {
        return searchResultMap;
    }

    public MutableLiveData<Map<String, Integer>> getSearchResultCode() {
        return searchResultCode;
    }

    public MutableLiveData<Boolean> getDataChangedEvent() {
        return dataChangedEvent;
    }

    public MutableLiveData<Boolean> getReloadEvent() {
        return reloadEvent;
    }

    public MutableLiveData<Integer> getItemChangedEvent() {
        return itemChangedEvent;
    }

    public MutableLiveData<ArMaterial> getMaterialUpdateEvent() {
        return materialUpdateEvent;
    }

    public MutableLiveData<ArDataResponse.ArDataResult> getRecommendData() {
        return recommendData;
    }
}
