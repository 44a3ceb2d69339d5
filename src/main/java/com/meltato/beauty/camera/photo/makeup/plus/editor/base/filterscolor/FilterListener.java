package com.meltato.beauty.camera.photo.makeup.plus.editor.base.filterscolor;

/**
 * Told which filter rule was picked.
 */
public interface FilterListener {

    void onFilterSelected(String config);
}
