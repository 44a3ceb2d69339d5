package com.meitu.template.bean;

import java.util.List;

/**
 * Stand-in for Meitu's material bean FilterGroup (proprietary, not available): one filter group (package):
 * its ids, filters, download and paid state.
 */
public class FilterGroup {
    private long id;
    private int number;
    private int isDownload;
    private boolean downloading;
    private List<Filter> filterList;
    private ArMaterialPaidInfo paidInfo;
    private int isPaid;
    private String money;

    public long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public boolean getDownloading() {
        return downloading;
    }

    public List<Filter> getFilterList() {
        return filterList;
    }

    public ArMaterialPaidInfo getPaidInfo() {
        return paidInfo;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public List<Filter> getFilterlists() {
        return filterList;
    }
}
