/*
 * Pairs an update string with a list of launch ads; getList returns the same list reference that
 * setList stored.
 */
package com.norsato.backend.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LaunchCollection implements Serializable{
    private String update;
    private ArrayList<LaunchAd> list;

    public ArrayList<LaunchAd> getList() {
        return list;
    }

    public String getUpdate() {
        return update;
    }

    public void setList(ArrayList<LaunchAd> list) {
        this.list = list;
    }

    public void setUpdate(String update) {
        this.update = update;
    }
}
