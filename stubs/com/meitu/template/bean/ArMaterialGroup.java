package com.meitu.template.bean;

/**
 * Stand-in for Meitu's material bean ArMaterialGroup (proprietary, not available): one group of AR
 * stickers.
 */
public class ArMaterialGroup {
    private int number;

    public int getNumber() {
        return number;
    }
}
