/*
 * Builds one row for each ISO country code, named in the default locale and filed under an index
 * letter. Sorts the rows by index, then by name. Then, through the activity's handler, swaps in
 * the new full and filtered lists and sends the same handler message 0.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country;

import com.meitu.countrylocation.LocationBean;
import com.norsato.util.task.BaseTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github.CountryItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Builds the country list, by name in the user's language, and shows it. */
class LoadCountryListTask extends BaseTask {

    private final SelectCTActivity activity;

    LoadCountryListTask(SelectCTActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<CountryItem> list = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry();
            // The index is the first character, upper-cased. Names that start with a non-letter,
            // or with a letter that sorts after Z such as É or Å, are filed under "#".
            String index = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(Locale.getDefault());
            if (!Character.isLetter(index.charAt(0)) || index.charAt(0) > 'Z') {
                index = "#";
            }
            list.add(new CountryItem(index, name, new LocationBean(name, code, 0, 0)));
        }
        // "#" sorts before "A", so those rows come first; rows with the same index are ordered by
        // name.
        Collections.sort(list, (a, b) -> {
            int byIndex = a.getIndex().compareTo(b.getIndex());
            return byIndex != 0 ? byIndex : a.getName().compareTo(b.getName());
        });
        activity.refreshHandler.post(() -> {
            activity.countryList = list;
            // A separate copy, so that later filtering never alters countryList.
            activity.filteredList = new ArrayList<>(list);
            activity.refreshHandler.sendEmptyMessage(0);
        });
    }
}
