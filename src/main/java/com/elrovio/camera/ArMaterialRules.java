package com.elrovio.camera;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

/**
 * Which purchase record unlocks an AR material. The dress-up group (6) sells its materials one by
 * one, under the material's number (IP materials); the other groups sell a paid-info package.
 */
public class ArMaterialRules {

    private static final int MATERIAL_SOLD_GROUP = 6;

    public static boolean usesMaterialNumber(int groupNumber) {
        return groupNumber == MATERIAL_SOLD_GROUP;
    }

    public static boolean isIpMaterial(ArMaterial material) {
        return material != null && usesMaterialNumber(material.getGroupNumber()) && ArUtils.isPaid(material);
    }

    public static boolean isIpMaterial(int materialId) {
        return isIpMaterial(MaterialManager.getInstance().getMaterial(materialId));
    }

    /** A material sold by itself (not in a paid-info package) is unlocked under its own number. */
    public static boolean isSingleUnlock(ArMaterial material) {
        return material != null && usesMaterialNumber(material.getGroupNumber());
    }
}
