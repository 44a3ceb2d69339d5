package com.drarerix.beauty.camera.plus.makeup.photo.editor.callback;

import com.meitu.template.bean.Filter;

/** The filter list's events: a filter tapped at a position, the applied filter changed. */
public interface FilterCallbackInterface {
    void onFilterClick(int position, Filter filter, int groupPosition, boolean fromUser);

    void onFilterChanged(Filter filter);

    /** A group's header was tapped (its position, its number). */
    default void onGroupClick(int position, int groupNumber) {
    }

    /** "More" opens the filter store. */
    default void onMoreClick() {
    }

    /** The group in view changed. */
    default void onIndexChanged(int position) {
    }

    /** The selection was changed from outside the list (a group number, a filter id). */
    default void onSelectChanged(int groupNumber, int filterId) {
    }
}
