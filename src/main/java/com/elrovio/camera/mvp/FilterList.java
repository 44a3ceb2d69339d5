package com.elrovio.camera.mvp;

import android.content.Context;

import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's filters: the downloaded filter groups and, flattened, their filters in order
 * (the order the swipe and the movie panel step through).
 */
public class FilterList {

    private List<FilterGroup> groups;
    private List<Filter> filters;
    private Filter selectedMovieFilter;

    /** Null until loaded. */
    public List<Filter> getFilters() {
        return filters;
    }

    /** The groups, loaded on first use; null when none are downloaded. */
    public List<FilterGroup> getFilters(Context context) {
        if (groups == null) {
            load(context);
        }
        return groups;
    }

    public List<FilterGroup> loadFilterGroups(Context context) {
        return getFilters(context);
    }

    public void load(Context context) {
        EffectMaterialManager manager = EffectMaterialManager.getInstance(context);
        List<FilterGroup> all = new ArrayList<>();
        if (manager.getDefaultGroups() != null) {
            all.addAll(manager.getDefaultGroups());
        }
        if (manager.getOtherGroups() != null) {
            all.addAll(manager.getOtherGroups());
        }
        List<Filter> flat = new ArrayList<>();
        for (FilterGroup group : all) {
            if (group.getFilterList() != null) {
                flat.addAll(group.getFilterList());
            }
        }
        groups = all.isEmpty() ? null : all;
        filters = flat.isEmpty() ? null : flat;
    }

    public void loadFilters(Context context) {
        load(context);
    }

    public void refresh(Context context) {
        load(context);
    }

    public int size() {
        return filters == null ? 0 : filters.size();
    }

    public Filter findFilter(int id) {
        int index = indexOf(id);
        return index < 0 ? null : filters.get(index);
    }

    /** The filter before the one with this id, or null at the start (or when not found). */
    public Filter getPreviousFilter(int id) {
        int index = indexOf(id);
        return index > 0 ? filters.get(index - 1) : null;
    }

    /** The filter after the one with this id; with no current filter, the first. */
    public Filter getNextFilter(int id) {
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        int index = indexOf(id);
        return index + 1 < filters.size() ? filters.get(index + 1) : null;
    }

    private int indexOf(int id) {
        if (filters != null) {
            for (int i = 0; i < filters.size(); i++) {
                Integer filterId = filters.get(i).getFilterId();
                if (filterId != null && filterId == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Filter getSelectedMovieFilter() {
        return selectedMovieFilter;
    }

    public void setSelectedMovieFilter(Filter filter) {
        selectedMovieFilter = filter;
    }
}
