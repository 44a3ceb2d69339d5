package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

import java.io.Serializable;

/**
 * Serializable material entry, held in ArPopWindowBean's materialList. Int fields default to 0 and
 * strings to null until set.
 */
public class ArBusinessBean implements Serializable {

    /**
     * Plain count with no range check; any int is accepted.
     */
    private int material_number;
    //资源类型
    private String material_type;

    private String material_id;
    //弹窗方式
    private int pop_window;

    /**
     * @return the material_number
     */
    public int getMaterialNumber() {
        return material_number;
    }

    /**
     * @param material_number the material_number to set
     */
    public void setMaterialNumber(int material_number) {
        this.material_number = material_number;
    }

    /**
     * @return the material_type
     */
    public String getMaterialType() {
        return material_type;
    }

    /**
     * @param material_type the material_type to set
     */
    public void setMaterialType(String material_type) {
        this.material_type = material_type;
    }

    /**
     * @return the material_id
     */
    public String getMaterialId() {
        return material_id;
    }

    /**
     * @param material_id the material_id to set
     */
    public void setMaterialId(String material_id) {
        this.material_id = material_id;
    }

    /**
     * @return the pop_window
     */
    public int getPopWindow() {
        return pop_window;
    }

    /**
     * @param pop_window the pop_window to set
     */
    public void setPopWindow(int pop_window) {
        this.pop_window = pop_window;
    }

}
