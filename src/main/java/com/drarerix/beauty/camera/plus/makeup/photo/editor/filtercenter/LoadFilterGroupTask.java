package com.drarerix.beauty.camera.plus.makeup.photo.editor.filtercenter;

import com.norsato.util.task.BaseTask;
import com.meitu.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/** Loads the store's first page of groups; the handler shows them, or the retry button if none came. */
class LoadFilterGroupTask extends BaseTask {

    private final BTFilterCenterActivity activity;

    LoadFilterGroupTask(BTFilterCenterActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        List<FilterGroup> groups = activity.materialManager.getFilterGroups(1);
        activity.pageIndex = 1;
        activity.filterGroups = groups == null ? null : new ArrayList<>(groups);
        activity.mHandler.obtainMessage(groups == null || groups.isEmpty() ? 2 : 1).sendToTarget();
    }
}
