package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.country.github;

import com.meitu.countrylocation.LocationBean;

/** A row of the country list: its index letter, its shown name and its location. */
public class CountryItem {

    private final String index;
    private final String name;
    private final LocationBean location;

    public CountryItem(String index, String name, LocationBean location) {
        this.index = index;
        this.name = name;
        this.location = location;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public LocationBean getLocation() {
        return location;
    }
}
