package com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.MaterialAdapter;

/** A result was tapped: the keyboard goes away so the camera shows. */
class MaterialClickListener implements MaterialAdapter.OnItemClickListener {

    private final ArSearchMaterialFragment fragment;

    MaterialClickListener(ArSearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        fragment.hideKeyboard();
    }
}
