package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean ArMaterialPaidInfo (proprietary, not available): the store goods that
 * unlock a paid material, and whether it is paid (2).
 */
public class ArMaterialPaidInfo {
    private String goodsId;
    private int isPaid;

    public String getGoodsId() {
        return goodsId;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }
}
