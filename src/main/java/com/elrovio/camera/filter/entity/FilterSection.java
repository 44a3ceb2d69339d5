package com.elrovio.camera.filter.entity;

import java.util.ArrayList;
import java.util.List;

/** One group's part of the filter list: its number and its items in order. */
public class FilterSection<T> {
    private final int number;
    private final List<T> entries = new ArrayList<>();

    public FilterSection(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public List<T> getEntries() {
        return entries;
    }
}
