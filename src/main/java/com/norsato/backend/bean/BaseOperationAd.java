/*
 * Holds one operation ad as a plain serializable bean: an id, version rules, device level, click
 * target and link, picture or video source, a weight and an end time. The fields keep snake_case
 * names, so without @SerializedName Gson would match JSON keys such as min_version and
 * link_target, while the getters and setters use camelCase names. LaunchAd, TopBannerAd and
 * FilterCenterAd extend it and share all of these fields. No method checks or converts a value;
 * each getter returns what was last set or deserialized.
 */
package com.norsato.backend.bean;

import java.io.Serializable;

public class BaseOperationAd implements Serializable {
    private int id;//广告id
    private int version_control;//用来控制其下的广告在什么情况下显示
    /**
     * The version bounds stay raw strings, and nothing in this class compares them.
     */
    private String min_version;//满足该规则的最低版本
    private String max_version;//满足该规则的最高版本
    private int device_level;//满足该规则的设备等级
    private int link_target;//点击广告跳转目标
    private String link;//各种跳转连接
    private String picture;//图片链接
    private int weight;//该广告的权重
    private int end_time;//用于判断该广告是否处于过期状态
    /**
     * Kept as an int rather than a boolean; getIsVideo returns the raw value unchanged.
     */
    private int is_video;
    private String video;// 视频链接

    public int getDeviceLevel() {
        return device_level;
    }

    public int getEndTime() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getIsVideo() {
        return is_video;
    }

    public String getLink() {
        return link;
    }

    public int getLinkTarget() {
        return link_target;
    }

    public String getMaxVersion() {
        return max_version;
    }

    public String getMinVersion() {
        return min_version;
    }

    public String getPicture() {
        return picture;
    }

    public int getVersionControl() {
        return version_control;
    }

    public String getVideo() {
        return video;
    }

    public int getWeight() {
        return weight;
    }

    public void setDeviceLevel(int device_level) {
        this.device_level = device_level;
    }

    public void setEndTime(int end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVideo(int is_video) {
        this.is_video = is_video;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkTarget(int link_target) {
        this.link_target = link_target;
    }

    public void setMaxVersion(String max_version) {
        this.max_version = max_version;
    }

    public void setMinVersion(String min_version) {
        this.min_version = min_version;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setVersionControl(int version_control) {
        this.version_control = version_control;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
