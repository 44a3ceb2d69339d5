package com.norsato.statistics;

import com.meitu.template.bean.Filter;

/** How the statistics name a filter: by its id. */
public class FilterStatistics {

    public static String getStatisticsName(Filter filter) {
        return String.valueOf(filter.getFilterId());
    }
}
