package com.elrovio.camera;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.ArMaterialLoader;
import com.norsato.util.common.ToastUtil;

/**
 * An AR material chosen on the camera is on the device: it is applied (and counted); one that
 * could not be fetched is reported.
 */
class ArMaterialLoadListener implements ArMaterialLoader.Callback {
    private final ActivityCamera activity;

    ArMaterialLoadListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArMaterial material, int groupNumber) {
        activity.applyAndReportMaterial(material, groupNumber);
    }

    @Override
    public void onLoadFailed(ArMaterial material) {
        ToastUtil.show(activity, activity.getString(R.string.error_network));
    }
}
