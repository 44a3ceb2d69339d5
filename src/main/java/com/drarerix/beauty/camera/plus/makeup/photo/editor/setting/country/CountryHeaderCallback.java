package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.StickyHeaderDecoration;

/** The sticky header of the country list: the index letter of the top row. */
class CountryHeaderCallback implements StickyHeaderDecoration.HeaderCallback {

    private final SelectCTActivity activity;

    CountryHeaderCallback(SelectCTActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getHeaderText(int position) {
        return position < activity.filteredList.size() ? activity.filteredList.get(position).getIndex() : null;
    }
}
