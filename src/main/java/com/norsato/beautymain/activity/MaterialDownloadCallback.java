package com.norsato.beautymain.activity;

import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.ArMaterialLoader;

/**
 * An AR material named by a link is on the device: the AR page opens with it. One that could not
 * be fetched opens nothing.
 */
final class MaterialDownloadCallback implements ArMaterialLoader.Callback {
    private final BeautyActivity activity;
    private final ArMaterial entity;

    MaterialDownloadCallback(BeautyActivity activity, ArMaterial entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onLoaded(ArMaterial material, int groupNumber) {
        activity.applyArMaterial(entity, groupNumber);
    }

    @Override
    public void onLoadFailed(ArMaterial material) {
    }
}
