/*
 * Extends the shared ad bean with top-banner data that Gson fills through @SerializedName keys: a
 * topping flag, an ad type, two weights, two extra pictures and two nested text blocks. isTop
 * turns the stored int into a boolean, and getBgColor turns the test_b colour string into an
 * Android colour int, falling back to 0.
 */
package com.norsato.backend.bean;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TopBannerAd extends BaseOperationAd {
    /**
     * Read from the JSON key topping; isTop treats only the value 1 as topped, and the default is
     * 0.
     */
    @SerializedName("topping")
    private int isTop = 0;
    @SerializedName("ad_type")
    public int adType;
    @SerializedName("weight_traffic_a")
    private int weightBefore;
    @SerializedName("weight_traffic_b")
    private int weightAfter;


    @SerializedName("picture_b")
    public String pictureB;
    @SerializedName("picture_c")
    public String pictureC;

    @SerializedName("test_b")
    public TopBannerTestB DataTestB = new TopBannerTestB();

    @SerializedName("test_c")
    public TopBannerTestC DataTestC;

    private int getIsTop() {
        return isTop;
    }

    /**
     * Color.parseColor turns a string such as #FF0000 into 0xFFFF0000; a null or empty value skips
     * parsing, and any throwable, such as a malformed string or a null DataTestB, leaves the
     * result at 0.
     */
    public int getBgColor() {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(DataTestB.colorValue)) {
                result = Color.parseColor(DataTestB.colorValue);
            }
        } catch (Throwable throwable) {
        }
        return result;
    }

    public int getWeightAfter() {
        return weightAfter;
    }

    public int getWeightBefore() {
        return weightBefore;
    }

    public boolean isTop() {
        return getIsTop() == 1;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setWeightAfter(int weightAfter) {
        this.weightAfter = weightAfter;
    }

    public void setWeightBefore(int weightBefore) {
        this.weightBefore = weightBefore;
    }


    public class TopBannerTestB implements Serializable {
        @SerializedName("typesetting")
        public int typesetting;

        @SerializedName("color_value")
        public String colorValue;

        @SerializedName("title_1")
        public String title1;

        @SerializedName("title_2")
        public String title2;

        @SerializedName("content")
        public String content;
    }

    public class TopBannerTestC implements Serializable {
        @SerializedName("color_value")
        public String colorValue;

        @SerializedName("title_1")
        public String title1;

        @SerializedName("title_2")
        public String title2;

        @SerializedName("content")
        public String content;

    }
}
