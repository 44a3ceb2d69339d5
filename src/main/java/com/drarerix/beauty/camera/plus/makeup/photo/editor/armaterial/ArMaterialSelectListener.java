package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import com.meitu.template.bean.ArMaterial;

/** A material was picked in the search results. */
public interface ArMaterialSelectListener {
    void onMaterialSelected(ArMaterial material);
}
