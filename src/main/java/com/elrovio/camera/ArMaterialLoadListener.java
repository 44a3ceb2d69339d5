package com.elrovio.camera;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.ArMaterialLoader;
import com.norsato.util.common.ToastUtil;

/**
 * An AR material chosen on the camera is on the device: it is applied (and counted), or, fetched
 * for a tap in an AR panel, picked there again as a material on the device; one that could not be
 * fetched is reported.
 */
class ArMaterialLoadListener implements ArMaterialLoader.Callback {
    private final ActivityCamera activity;
    private final ArMaterialItem panel;
    private final int position;

    ArMaterialLoadListener(ActivityCamera activity) {
        this(activity, null, -1);
    }

    /** For a tap in an AR panel on the item at this position. */
    ArMaterialLoadListener(ActivityCamera activity, ArMaterialItem panel, int position) {
        this.activity = activity;
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void onLoaded(ArMaterial material, int groupNumber) {
        if (panel != null) {
            panel.onMaterialSelected(false, material, position);
        } else {
            activity.applyAndReportMaterial(material, groupNumber);
        }
    }

    @Override
    public void onLoadFailed(ArMaterial material) {
        ToastUtil.show(activity, activity.getString(R.string.error_network));
    }
}
