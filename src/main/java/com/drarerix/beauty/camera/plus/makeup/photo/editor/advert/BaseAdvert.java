package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

import java.io.Serializable;

/**
 * Serializable base for home and share adverts. The fields are protected so subclasses such as
 * HomeAdvert assign them directly. The serialVersionUID is fixed at 1 so serialized objects stay
 * readable while the class shape stays compatible.
 */
public class BaseAdvert implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ID **/
    protected int id;
    /** 图片的http请求URL**/
    protected String picture;
    /** 图片保存的本地路径**/
    protected String imgPath;
    /** 广告跳转 URL **/
    protected String url;
    /** 广告跳转后操作类型 **/
    protected int after_action;
    /** 正式的权重**/
    protected int ad_weight = 0;
    /** 出现时间正式的权重**/
    protected int ad_weight_after = 0;
    /** 渠道类型 **/
    protected int channel_type;
    /**
     * Stored as a raw string; no parsing is done in this class.
     */
    protected String channel_list;
    /** 版本控制 **/
    protected int ad_version_type;
    /** 版本号 **/
    protected int ad_version;

    /**广告类型，6为漫画美颜插屏广告**/
    protected int ad_type = 0;

    public static final int COMIC_ADVERT_TYPE = 6;
    /**
     * 广告出现的权重
     * @return weight
     */
    public int getAdWeight() {
        return ad_weight;
    }

    /**
     * 正式广告出现的权重
     * @return weightAfter
     */

    public int getAdWeightAfter() {
        return ad_weight_after;
    }

    public void setAdWeightAfter(int ad_weight_after) {
        this.ad_weight_after = ad_weight_after;
    }

    public void setAdWeight(int ad_weight) {
        this.ad_weight = ad_weight;
    }

    /**
     * 获取  after_action 字段
     * @return after_action  返回 after_action 字段
     */
    public int getAfterAction() {
        return after_action;
    }

    public String getPicture() {
        return picture;
    }
    public int getId() {
        return id;
    }
    public String getImgPath() {
        return imgPath;
    }
    public String getUrl() {
        return url;
    }
    public void setAfterAction(int after_action) {
        this.after_action = after_action;
    }
    public void setPicture(String picture) {
        this.picture = picture;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取  channel_type 字段
     * @return channel_type  返回 channel_type 字段
     */
    public int getChannelType() {
        return channel_type;
    }

    /**
     * 设置 channel_type 字段
     * @param channel_type 赋值给 channel_type
     */
    public void setChannelType(int channel_type) {
        this.channel_type = channel_type;
    }

    /**
     * 获取  channel_list 字段
     * @return channel_list  返回 channel_list 字段
     */
    public String getChannelList() {
        return channel_list;
    }

    /**
     * 设置 channel_list 字段
     * @param channel_list 赋值给 channel_list
     */
    public void setChannelList(String channel_list) {
        this.channel_list = channel_list;
    }

    /**
     * 获取  ad_version_type 字段
     * @return ad_version_type  返回 ad_version_type 字段
     */
    public int getAdVersionType() {
        return ad_version_type;
    }

    /**
     * 设置 ad_version_type 字段
     * @param ad_version_type 赋值给 ad_version_type
     */
    public void setAdVersionType(int ad_version_type) {
        this.ad_version_type = ad_version_type;
    }

    /**
     * 获取  ad_version 字段
     * @return ad_version  返回 ad_version 字段
     */
    public int getAdVersion() {
        return ad_version;
    }

    /**
     * 设置 ad_version 字段
     * @param ad_version 赋值给 ad_version
     */
    public void setAdVersion(int ad_version) {
        this.ad_version = ad_version;
    }
}
