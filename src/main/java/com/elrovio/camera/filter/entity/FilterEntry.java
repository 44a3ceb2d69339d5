package com.elrovio.camera.filter.entity;

/** One item of the filter list: a filter with the group it belongs to. */
public class FilterEntry<G, F> {
    private final G group;
    private final F item;

    public FilterEntry(G group, F item) {
        this.group = group;
        this.item = item;
    }

    public G getGroup() {
        return group;
    }

    public F getItem() {
        return item;
    }
}
