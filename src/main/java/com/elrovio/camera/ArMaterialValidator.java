package com.elrovio.camera;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;

/** A deep link to a paid AR material is checked against the purchases before it is applied. */
class ArMaterialValidator {

    static boolean needsCheck(ArMaterial material) {
        return ArUtils.isPaid(material);
    }

    /** Bought: the material's purchase is on record. */
    static boolean isChecked(Long materialId) {
        ArMaterial material = materialId == null ? null : MaterialManager.getInstance().getMaterialById(materialId);
        return material != null && MaterialPurchaseManager.getInstance().isPurchased(material);
    }
}
