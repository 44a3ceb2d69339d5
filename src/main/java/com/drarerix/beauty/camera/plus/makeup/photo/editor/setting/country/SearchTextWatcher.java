/*
 * On each edit, rebuilds filteredList from the full countryList. It keeps names that contain the
 * trimmed query, ignoring case in the default locale, then refreshes the adapter. Clicks and the
 * side bar read filteredList, so they then work on the matching rows.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.CountryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Typing in the search field keeps the countries whose name holds the text. */
class SearchTextWatcher implements TextWatcher {

    private final SelectCTActivity activity;

    SearchTextWatcher(SelectCTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or blank query is contained in every name and restores the full list. In
        // English, "an" keeps France and Japan.
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        List<CountryItem> filtered = new ArrayList<>();
        for (CountryItem item : activity.countryList) {
            if (item.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                filtered.add(item);
            }
        }
        activity.filteredList = filtered;
        activity.adapter.notifyDataSetChanged();
    }
}
