package com.norsato.statistics;

/** Records the use of a material by its statistics id. */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() { return INSTANCE; }

    public void record(String id) { Analytics.record("material_use", Analytics.bundle("id", id)); }
}
