package com.norsato.beautymain.activity;

import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.ArMaterialLoader;

/**
 * An AR material chosen in the editor is ready: the AR page opens with it, from the group it was
 * chosen in. A material that could not be loaded opens nothing.
 */
final class ArMaterialLoadCallback implements ArMaterialLoader.Callback {
    private final BeautyActivity activity;

    ArMaterialLoadCallback(BeautyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArMaterial material, int groupNumber) {
        BeautyActivity.showArFragmentFrom(activity, material, groupNumber);
    }

    @Override
    public void onLoadFailed(ArMaterial material) {
    }
}
