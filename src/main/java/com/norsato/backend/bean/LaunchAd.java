/*
 * Adds launch-specific timing to the shared ad fields: a delay plus show and end ad times.
 */
package com.norsato.backend.bean;

public class LaunchAd extends BaseOperationAd {
    private int delay;
    /**
     * Both ad times start at 0 until set, so an entry without them reads 0 from the getters.
     */
    private int show_ad_time = 0;
    private int end_ad_time = 0;//结束时间

    public int getDelay() {
        return delay;
    }

    public int getEndAdTime() {
        return end_ad_time;
    }

    public int getShowAdTime() {
        return show_ad_time;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setEndAdTime(int end_ad_time) {
        this.end_ad_time = end_ad_time;
    }

    public void setShowAdTime(int show_ad_time) {
        this.show_ad_time = show_ad_time;
    }
}
