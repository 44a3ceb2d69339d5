package com.drarerix.beauty.camera.plus.makeup.photo.editor.data;

/** The filter group shown on the filter page, with the filter picked in it. */
public class FilterGroupHolder<T> {

    private int filterId;
    private T group;

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setGroup(T group) {
        this.group = group;
    }
}
