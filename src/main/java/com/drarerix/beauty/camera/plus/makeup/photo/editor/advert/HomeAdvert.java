/*
 * Advert entry with a type (network, function or default), a second picture field, an equipment
 * type and a flag for whether the after-weight applies. It adds these to the fields it inherits.
 * One constructor fills the common fields in one call, and a no-arg one leaves the defaults in
 * place.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.advert;

public class HomeAdvert extends BaseAdvert {
    /** 广告类型 **/
    private int type = 1;


    /**
     * Values for type; a new instance defaults to 1, i.e. TYPE_NETWORK, not TYPE_DEFAULT.
     */
    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_FUNCTION = 2;

    public static final int TYPE_DEFAULT = 0;
    /** 是否展示广告的权重大于正式的权重*/
    private boolean isAfterShowWeight = false;
    private static final long serialVersionUID = 1L;
    /**
     * 获取  type 字段
     * @return type  返回 type 字段
     */
    public int getType() {
        return type;
    }
    /**
     * 设置 type 字段
     * @param type 赋值给 type
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getEquipmentType() {
        return equipment_type;
    }

    /**
     * Has no setter or constructor parameter, so it stays 0 unless something outside these methods
     * changes it.
     */
    private int equipment_type = 0;

    private int is_coml;

    /**
     * 返回是否展示广告的权重大于正式的权重
     */
    public boolean isAfterShowWeight() {
        return isAfterShowWeight;
    }

    /**
     * 设置是否展示广告的权重大于正式的权重
     */
    public void setIsAfterShowWeight(boolean isAfterShowWeight) {
        this.isAfterShowWeight = isAfterShowWeight;
    }

    /**
     * Sets only the listed fields; id, channel fields, ad_version_type, equipment_type and
     * isAfterShowWeight keep their defaults.
     */
    public HomeAdvert(int type, int ad_version, int after_action,
                      String picture, String imgPath, String url,
                      int ad_weight, int ad_weight_after, String picture_new,int is_coml) {
        super();

        this.type = type;
        this.ad_version = ad_version;
        this.after_action = after_action;
        this.picture = picture;
        this.imgPath = imgPath;
        this.url = url;
        this.ad_weight = ad_weight;
        this.ad_weight_after = ad_weight_after;
        this.picture_new = picture_new;
        this.is_coml = is_coml;
    }

    public HomeAdvert() {
        super();
    }

    /**
     * Set only through the ten-argument constructor; the no-arg constructor leaves it null.
     */
    private String picture_new;

    public String getPictureNew() {
        return picture_new;
    }

    public int getIsComl() {
        return is_coml;
    }
}
