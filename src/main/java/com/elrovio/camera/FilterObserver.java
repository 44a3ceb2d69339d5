/*
 * Turns a filter id posted to this observer into a selection on the camera; null ids and ids not
 * found in the presenter's current filter list are ignored.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;

import com.meitu.template.bean.Filter;

/**
 * A filter chosen elsewhere (by id) is selected on the camera.
 */
class FilterObserver implements Observer<Integer> {
    private final ActivityCamera activity;

    FilterObserver(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer filterId) {
        if (filterId == null) {
            return;
        }
        Filter filter = activity.cameraPresenter.getFilterList().findFilter(filterId);
        if (filter != null) {
            activity.selectFilter(filter, false);
        }
    }
}
