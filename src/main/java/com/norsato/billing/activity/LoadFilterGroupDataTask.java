/*
 * Runs on whatever thread executes it, renaming that thread. It keeps the filter groups that carry
 * paid info and builds a product id list. That list starts with the sales bundle id and adds each
 * distinct goods id. Both lists go out through postValue, so observers get them on the main
 * thread.
 */
package com.norsato.billing.activity;

import com.meitu.template.bean.FilterGroup;
import com.norsato.materialmanager.EffectMaterialManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the bundle's paid filter groups, and the products to price: the bundle and each group's
 * goods.
 */
final class LoadFilterGroupDataTask implements Runnable {
    private final IapFilterGoupsViewModel viewModel;
    private final String name;

    LoadFilterGroupDataTask(IapFilterGoupsViewModel viewModel, String name) {
        this.viewModel = viewModel;
        this.name = name;
    }

    @Override
    public void run() {
        Thread.currentThread().setName(name);
        // Kept on the view model so the update task can reuse the same manager.
        viewModel.materialManager = EffectMaterialManager.getInstance(viewModel.getApplication());
        List<FilterGroup> paidGroups = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        productIds.add(IapFilterGoupsViewModel.SALES_BUNDLE_ID);
        List<FilterGroup> groups = viewModel.materialManager.getFilterGroups();
        if (groups != null) {
            for (FilterGroup group : groups) {
                if (group.getPaidInfo() != null) {
                    paidGroups.add(group);
                    // Groups that share a goods id add it once, and the bundle id stays first.
                    if (!productIds.contains(group.getPaidInfo().getGoodsId())) {
                        productIds.add(group.getPaidInfo().getGoodsId());
                    }
                }
            }
        }
        viewModel.getFilterGroups().postValue(paidGroups);
        viewModel.getGroupNames().postValue(productIds);
    }
}
