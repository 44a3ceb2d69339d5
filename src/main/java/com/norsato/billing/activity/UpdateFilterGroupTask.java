/*
 * Runs on a thread it renames. Once groups are loaded and the app prefs record the bundle as
 * bought, every shown group gets isPaid 2. Each group is then saved through the material manager,
 * and the list is posted again so observers redraw it.
 */
package com.norsato.billing.activity;

import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;

import app.common.prefs.AppPrefs;

import java.util.List;

/** The bundle was bought (as billing reported): its groups are stored as paid and shown again. */
final class UpdateFilterGroupTask implements Runnable {
    private final IapFilterGoupsViewModel viewModel;
    private final String name;

    UpdateFilterGroupTask(IapFilterGoupsViewModel viewModel, String name) {
        this.viewModel = viewModel;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // The load task may not have set the manager yet when this runs.
        if (viewModel.materialManager == null) {
            viewModel.materialManager = EffectMaterialManager.getInstance(viewModel.getApplication());
        }
        List<FilterGroup> groups = viewModel.getFilterGroups().getValue();
        // With no groups loaded yet, or no bundle purchase recorded, nothing is changed or posted.
        if (groups == null || !AppPrefs.isSalesBundlePurchased(viewModel.getApplication())) {
            return;
        }
        for (FilterGroup group : groups) {
            group.setIsPaid(2);
            viewModel.materialManager.updateGroup(group);
        }
        viewModel.getFilterGroups().postValue(groups);
    }
}
