package com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's filter panel state, shared by the camera and its filter panel (activity scope):
 * the filters of the loaded groups, the selected filter and position, blur and dark corner, and
 * whether the panel is hidden. The panel draws from it.
 */
public class BeautyFilterViewModel extends BaseVm {

    private final MutableLiveData<List<Filter>> filters = new MutableLiveData<>();
    private final MutableLiveData<Filter> selectedFilter = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> panelHidden = new MutableLiveData<>();
    boolean blur;
    boolean dark;

    public BeautyFilterViewModel(@NonNull Application application) {
        super(application);
    }

    /** All the filters of the groups, in group order. */
    public void setFilterGroups(List<FilterGroup> groups) {
        List<Filter> list = new ArrayList<>();
        if (groups != null) {
            for (FilterGroup group : groups) {
                if (group.getFilterList() != null) {
                    list.addAll(group.getFilterList());
                }
            }
        }
        filters.setValue(list);
    }

    public void updateFilter(boolean blur, boolean dark, Filter filter, boolean init) {
        this.blur = blur;
        this.dark = dark;
        selectFilter(filter, !init);
    }

    public void setFilterParams(boolean blur, boolean dark, Filter filter, boolean init) {
        updateFilter(blur, dark, filter, init);
    }

    /** Marks the filter selected; with scroll, the list also moves to it. */
    public void selectFilter(Filter filter, boolean scroll) {
        selectedFilter.setValue(filter);
        if (scroll) {
            int position = indexOf(filter);
            if (position >= 0) {
                selectedPosition.setValue(position);
            }
        }
    }

    public void applyFilter(Filter filter, boolean scroll) {
        selectFilter(filter, scroll);
    }

    public void selectFilterPosition(int position, int offset, boolean smooth) {
        List<Filter> list = filters.getValue();
        if (list != null && position + offset >= 0 && position + offset < list.size()) {
            selectedFilter.setValue(list.get(position + offset));
            selectedPosition.setValue(position + offset);
        }
    }

    /** A filter applied by a swipe on the preview (or forced) moves the list to it. */
    public void notifyFilterApplied(boolean isSwipe, boolean force) {
        int position = indexOf(selectedFilter.getValue());
        if ((isSwipe || force) && position >= 0) {
            selectedPosition.setValue(position);
        }
    }

    public void setPanelHidden(boolean hidden) {
        panelHidden.setValue(hidden);
    }

    int indexOf(Filter filter) {
        List<Filter> list = filters.getValue();
        if (list == null || filter == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFilterId() != null && list.get(i).getFilterId().equals(filter.getFilterId())) {
                return i;
            }
        }
        return -1;
    }

    MutableLiveData<List<Filter>> getFilters() {
        return filters;
    }

    MutableLiveData<Filter> getSelectedFilter() {
        return selectedFilter;
    }

    MutableLiveData<Integer> getSelectedPosition() {
        return selectedPosition;
    }

    MutableLiveData<Boolean> getPanelHidden() {
        return panelHidden;
    }
}
