package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean Filter (proprietary, not available): one filter of a filter group.
 */
public class Filter {
    private Integer filterId;
    private int groupNumber;
    private String name;
    private String thumbnail;
    private int alpha;
    private int recommendType;
    private boolean makeupFilter;
    private int faculaId;

    public Integer getFilterId() {
        return filterId;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public boolean isMakeupFilter() {
        return makeupFilter;
    }

    public void setFaculaId(int faculaId) {
        this.faculaId = faculaId;
    }
}
