package com.meitu.template.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Meitu's material bean FilterRecommendGroup (proprietary, not available): the recommended
 * filters. initFilterList looks them up in the material database, which holds none here (see
 * com.meitu.room.database.MaterialDatabase), so there is nothing to load.
 */
public class FilterRecommendGroup {
    private final List<Filter> filterList = new ArrayList<>();

    public void initFilterList(Context context) {
    }

    public List<Filter> getFilterList() {
        return filterList;
    }
}
