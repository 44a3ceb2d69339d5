/*
 * Wraps a list of filter-center ads with an update string; getList hands out the stored list
 * itself, so changes to it affect this object.
 */
package com.norsato.backend.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterCenterCollection implements Serializable{
    private String update;
    private ArrayList<FilterCenterAd> list;

    public ArrayList<FilterCenterAd> getList() {
        return list;
    }

    public String getUpdate() {
        return update;
    }

    public void setList(ArrayList<FilterCenterAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
