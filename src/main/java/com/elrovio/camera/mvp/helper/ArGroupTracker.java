package com.elrovio.camera.mvp.helper;

import com.meitu.template.bean.ArMaterial;
import com.norsato.materialmanager.MaterialManager;

/**
 * The group of the AR material in use, to be opened again next time.
 */
public class ArGroupTracker {

    /** 0 when no material is in use. */
    public int getGroupId() {
        ArMaterial material = MaterialManager.getInstance().getCurrentMaterial();
        return material == null ? 0 : MaterialManager.getInstance().getGroupId(material.getNumber());
    }
}
