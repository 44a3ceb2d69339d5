/*
 * Serializable data holder for one popup configuration: target link and jump mode, title, picture,
 * body and button text, style, related material list and display limits. It only stores values
 * through plain getters and setters, with no validation or derived state. The JUMP_TYPE constants
 * name the values jump_type is expected to hold.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

import java.io.Serializable;
import java.util.List;

public class ArPopWindowBean implements Serializable {

    //0分享出去 1应用内部网页 2应用外部浏览器
    public static final int JUMP_TYPE_SHARE = 0;
    /**
     * The setter does not check this range, so jump_type may hold values other than 0, 1 or 2.
     */
    public static final int JUMP_TYPE_INTERNAL_BROWSER = 1;
    public static final int JUMP_TYPE_EXTERNAL_BROWSER = 2;

    /**
     * 弹窗关联id
     */
    private int id;
    /**
     * 状态 0:分享出去 1：应用内部网页 2：应用"外部"浏览器
     */
    private int jump_type;
    /**
     * 跳转链接
     */
    private String jump_url;
    /**
     * 弹窗标题
     */
    private String popup_title;
    /**
     * 弹窗图片
     */
    private String popup_picture;
    /**
     * 弹窗内容
     */
    private String popup_content;
    /**
     * 按钮内容
     */
    private String button_content;
    /**
     * 弹窗样式
     */
    private int style;
    /**
     * 关联素材集合
     */
    private List<ArBusinessBean> materialList;
    /**
     * 弹窗生效的最低版本号
     */
    private int min_version;
    /**
     * Has no documented meaning. It is stored and returned as given.
     */
    private int type;
    /**
     * 版本控制
     */
    private int version_control;
    /**
     * 同一个弹窗最多出现几次，小于等于
     */
    private int show_times;
    /**
     * Stored as an int and returned unchanged; the class does nothing with it.
     */
    private int end_time;


    public String getButtonContent() {
        return button_content;
    }

    public int getEndTime() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw value; callers should compare it with the JUMP_TYPE constants and handle
     * unknown values themselves.
     */
    public int getJumpType() {
        return jump_type;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    /**
     * Returns the stored list reference itself, or null if no list was ever set; changes made
     * through it affect this bean.
     */
    public List<ArBusinessBean> getMaterialList() {
        return materialList;
    }

    public int getMinVersion() {
        return min_version;
    }

    public String getPopupContent() {
        return popup_content;
    }

    public String getPopupPicture() {
        return popup_picture;
    }

    public String getPopupTitle() {
        return popup_title;
    }

    /**
     * Read as an inclusive upper limit on how often the same popup may be shown; the bean only
     * holds the number and does not count.
     */
    public int getShowTimes() {
        return show_times;
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public int getVersionControl() {
        return version_control;
    }

    public void setButtonContent(String button_content) {
        this.button_content = button_content;
    }

    public void setEndTime(int end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpType(int jump_type) {
        this.jump_type = jump_type;
    }

    public void setJumpUrl(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMaterialList(List<ArBusinessBean> materialList) {
        this.materialList = materialList;
    }

    public void setMinVersion(int min_version) {
        this.min_version = min_version;
    }

    public void setPopupContent(String popup_content) {
        this.popup_content = popup_content;
    }

    public void setPopupPicture(String popup_picture) {
        this.popup_picture = popup_picture;
    }

    public void setPopupTitle(String popup_title) {
        this.popup_title = popup_title;
    }

    public void setShowTimes(int show_times) {
        this.show_times = show_times;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored as given; no comparison with min_version happens here.
     */
    public void setVersionControl(int version_control) {

        this.version_control = version_control;
    }

}
