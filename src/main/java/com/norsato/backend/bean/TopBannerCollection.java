/*
 * Holds the top-banner ads plus a separate subscribe list and an update string; Gson reads the
 * subscribe list from the key subscribe_list.
 */
package com.norsato.backend.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopBannerCollection implements Serializable {

    private String update;
    private ArrayList<TopBannerAd> list;
    /**
     * Has a getter but no setter here; both getters return the stored lists themselves.
     */
    @SerializedName("subscribe_list")
    private ArrayList<TopBannerAd> subscribeList;


    public ArrayList<TopBannerAd> getList() {
        return list;
    }

    public ArrayList<TopBannerAd> getSubscribeList() {
        return subscribeList;
    }

    public String getUpdate() {
        return update;
    }


    public void setList(ArrayList<TopBannerAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

}
