/*
 * Receives the result of loading AR material groups: success stores the list on the view model and
 * refreshes it, while failure raises the view model's retry flag unless this load was a refresh.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group;

import com.meitu.template.bean.ArMaterialGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.UseCase;

import java.util.List;

/** The AR groups arrived: the view model takes them and refreshes its pages; none means retry. */
class GroupLoadCallback implements UseCase.UseCaseCallback<List<ArMaterialGroup>> {

    private final ArMaterialGroupViewModel viewModel;
    /**
     * When true, a failed load leaves the retry state untouched.
     */
    private final boolean refreshing;

    GroupLoadCallback(ArMaterialGroupViewModel viewModel, boolean refreshing) {
        this.viewModel = viewModel;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(List<ArMaterialGroup> groups) {
        // Assigned before refreshAll runs, directly on the view model's field.
        viewModel.groups = groups;
        viewModel.refreshAll();
    }

    @Override
    public void onError() {
        if (!refreshing) {
            viewModel.getRetryState().setValue(true);
        }
    }
}
