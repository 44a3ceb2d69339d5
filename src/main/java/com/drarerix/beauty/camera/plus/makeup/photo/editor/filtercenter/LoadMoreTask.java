/*
 * Fetches the store's next page of groups and hands the result to the UI thread. run asks
 * EffectMaterialManager for page pageIndex + 1. The runOnUiThread block then updates pageIndex,
 * filterGroups and the adapter together, and ends the list's load-more state.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import com.norsato.util.task.BaseTask;
import com.meitu.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/** Loads the store's next page of groups and adds it to the list; an empty page ends the paging. */
class LoadMoreTask extends BaseTask {

    private final BTFilterCenterActivity activity;

    LoadMoreTask(BTFilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads pageIndex when the fetch starts; for example, with pageIndex 2, page 3 is
        // requested.
        List<FilterGroup> groups = activity.materialManager.getFilterGroups(activity.pageIndex + 1);
        activity.runOnUiThread(() -> {
            if (groups != null && !groups.isEmpty()) {
                // Advanced only when the page has groups, so a null or empty result leaves the
                // next request on the same page.
                activity.pageIndex++;
                if (activity.filterGroups == null) {
                    activity.filterGroups = new ArrayList<>();
                }
                activity.filterGroups.addAll(groups);
                activity.adapter.addGroups(groups);
            }
            // Runs whether or not a page arrived, so the list never stays in its loading state.
            activity.filterThemeList.finishLoadMore();
            activity.onLoadFinished();
        });
    }
}
