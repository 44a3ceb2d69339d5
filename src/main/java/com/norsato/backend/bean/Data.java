/*
 * Groups the three ad collections (top banner, launch and filter center) into one serializable
 * bean, each with its own getter and setter.
 */
package com.norsato.backend.bean;

import java.io.Serializable;

public class Data implements Serializable {
    /**
     * Gson would map these by their field names top_banner, launch and filter_center; any of them
     * stays null if never set.
     */
    private TopBannerCollection top_banner;
    private LaunchCollection launch;
    private FilterCenterCollection filter_center;

    public FilterCenterCollection getFilterCenter() {
        return filter_center;
    }

    public LaunchCollection getLaunch() {
        return launch;
    }

    public TopBannerCollection getTopBanner() {
        return top_banner;
    }

    public void setFilterCenter(FilterCenterCollection filter_center) {
        this.filter_center = filter_center;
    }

    public void setLaunch(LaunchCollection launch) {
        this.launch = launch;
    }

    public void setTopBanner(TopBannerCollection top_banner) {
        this.top_banner = top_banner;
    }
}
