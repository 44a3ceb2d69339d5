package com.elrovio.camera.montage.bean;

import android.app.Activity;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;

/**
 * Keeps a dressed-up montage material among the user's materials. A paid one not bought yet
 * can't be kept without VIP (the camera checks hasPaidMaterial first).
 */
public class MontageSaveManager {

    private static final MontageSaveManager INSTANCE = new MontageSaveManager();
    private ArMaterial material;

    public static MontageSaveManager getInstance() {
        return INSTANCE;
    }

    /** The montage material being dressed up. */
    public void setMaterial(ArMaterial material) {
        this.material = material;
    }

    public boolean hasPaidMaterial() {
        return material != null && ArUtils.isPaidMaterial(BaseApplication.getApplication(), material)
                && !MaterialPurchaseManager.getInstance().isPurchased(material.getArMaterialPaidInfoNumber());
    }

    public void save(Activity activity, ArMaterial material) {
        if (material == null) {
            return;
        }
        MaterialManager.getInstance().recordMaterial(material);
        MontageParamsManager.getInstance().setChanged(false);
    }
}
