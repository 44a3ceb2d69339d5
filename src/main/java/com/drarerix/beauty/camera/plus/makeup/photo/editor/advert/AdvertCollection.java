package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper for the share advert list. The getter returns the stored list itself, which
 * is null until set.
 */
public class AdvertCollection implements Serializable {

    /** 分享广告 **/
    private ArrayList<ShareAdvert> share_ad;

    /**
     * 获取  share_ad 字段
     * @return share_ad  返回 share_ad 字段
     */
    public ArrayList<ShareAdvert> getShareAd() {
        return share_ad;
    }

    /**
     * 设置 share_ad 字段
     * @param share_ad 赋值给 share_ad
     */
    public void setShareAd(ArrayList<ShareAdvert> share_ad) {
        this.share_ad = share_ad;
    }

}
