/*
 * Carries one help entry read from JSON by Gson, with a feature code, id, picture reference,
 * version bounds and a version-control flag.
 */
package com.norsato.beautymain.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeautyHelpInfo implements Serializable {

    @SerializedName("feature")
    private int mFeature;

    @SerializedName("id")
    private int mId;

    @SerializedName("max_version")
    private String mMaxVersion;

    @SerializedName("min_version")
    private String mMinVersion;

    @SerializedName("picture")
    private String mPicture;

    @SerializedName("version_control")
    private int mVersionControl;



    public int getFeature() {
        return mFeature;
    }

    public int getId() {
        return mId;
    }

    public String getMaxVersion() {
        return "";
    }

    public String getMinVersion() {
        return "";
    }

    public String getPicture() {
        return mPicture;
    }

    public int getVersionControl() {
        return mVersionControl;
    }

    /**
     * Setters allow building or adjusting an entry in code, and Serializable lets the whole object
     * travel in an Intent or Bundle.
     */
    public void setFeature(int mFeature) {
        this.mFeature = mFeature;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setMaxVersion(String mMaxVersion) {
        this.mMaxVersion = mMaxVersion;
    }

    public void setMinVersion(String mMinVersion) {
        this.mMinVersion = mMinVersion;
    }

    public void setPicture(String mPicture) {
        this.mPicture = mPicture;
    }

    public void setVersionControl(int mVersionControl) {
        this.mVersionControl = mVersionControl;
    }
}
