/*
 * Holds one back-end's grant (storage key, token and address) and moves it between processes as a
 * Parcelable. Its three strings are read back in the same order they are written.
 */
package com.ixdenor.uploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One back-end's upload grant: the key that the file is stored under, the token, and the back-end's
 * address.
 */
public class MtTokenItem implements Parcelable {

    private final String key;
    private final String token;
    private final String url;

    public MtTokenItem(String key, String token, String url) {
        this.key = key;
        this.token = token;
        this.url = url;
    }

    protected MtTokenItem(Parcel in) {
        // Reads key, token and url in the order writeToParcel writes them. All three are strings,
        // so a mismatch between the two orders would swap fields without any error.
        this(in.readString(), in.readString(), in.readString());
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Leaves the token out, so a logged item shows only its key and address.
        return "MtTokenItem{key=" + key + ", url=" + url + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(token);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MtTokenItem> CREATOR = new Creator<MtTokenItem>() {
        @Override
        public MtTokenItem createFromParcel(Parcel in) {
            return new MtTokenItem(in);
        }

        @Override
        public MtTokenItem[] newArray(int size) {
            return new MtTokenItem[size];
        }
    };
}
