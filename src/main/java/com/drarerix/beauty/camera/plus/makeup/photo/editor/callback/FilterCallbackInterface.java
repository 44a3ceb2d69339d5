package com.drarerix.beauty.camera.plus.makeup.photo.editor.callback;

import com.meitu.template.bean.Filter;

/** The filter list's events: a filter tapped at a position, the applied filter changed. */
public interface FilterCallbackInterface {
    void onFilterClick(int position, Filter filter, int groupPosition, boolean fromUser);

    void onFilterChanged(Filter filter);
}
