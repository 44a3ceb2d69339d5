package com.norsato.beautymain.data;

import android.content.Context;

import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid filters the user has previewed (their store ids), so a restored purchase can mark them
 * paid.
 */
public class FilterPreviewStore {
    private static final String PREFS = "filter_preview";
    private static final String KEY_PREVIEW_IDS = "preview_ids";
    private static FilterPreviewStore instance;

    public static synchronized FilterPreviewStore getInstance() {
        if (instance == null) {
            instance = new FilterPreviewStore();
        }
        return instance;
    }

    public List<String> getPreviewIds() {
        return new ArrayList<>(BaseApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(KEY_PREVIEW_IDS, new java.util.HashSet<>()));
    }
}
