package com.elrovio.camera.filter.helper;

import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.filter.entity.FilterEntry;
import com.elrovio.camera.filter.entity.FilterSection;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;

import java.util.ArrayList;
import java.util.List;

/** Lays the filter groups out as the list's sections, one per group, its filters in order. */
public class FilterGroupBuilder {

    /**
     * @param downloadedOnly only groups that are downloaded
     * @param withoutPaid    no group that is still to be bought
     */
    public static List<FilterSection<FilterEntry<FilterGroup, Filter>>> build(List<FilterGroup> groups,
                                                                            boolean downloadedOnly, boolean withoutPaid) {
        List<FilterSection<FilterEntry<FilterGroup, Filter>>> sections = new ArrayList<>();
        if (groups == null) {
            return sections;
        }
        for (FilterGroup group : groups) {
            if (group == null || group.getFilterList() == null
                    || (downloadedOnly && group.getIsDownload() != 1)
                    || (withoutPaid && FilterSelector.isPremium(group))) {
                continue;
            }
            FilterSection<FilterEntry<FilterGroup, Filter>> section = new FilterSection<>(group.getNumber());
            for (Filter filter : group.getFilterList()) {
                section.getEntries().add(new FilterEntry<>(group, filter));
            }
            sections.add(section);
        }
        return sections;
    }
}
