package com.norsato.beautymain.data;

import com.meitu.template.bean.ArMaterial;

/**
 * What the AR screen opens with: the material to apply (may be null) and where the request came from.
 */
public class ArSessionConfig {
    private ArMaterial material;
    private int from;

    public ArMaterial getMaterial() {
        return material;
    }

    public void setMaterial(ArMaterial material) {
        this.material = material;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /** The group to open on: the material's group, or 0 (none) with no material. */
    public int getGroupNumber() {
        return material == null ? 0 : material.getGroupNumber();
    }
}
