/*
 * Carries one upload's grants between processes as a Parcelable: the back-end names in the order
 * they are tried, plus a grant for each of the two back-ends. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two must always change together.
 */
package com.ixdenor.uploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The grants of an upload: the back-ends in the order in which they are tried ("qiniu", "mtyun"), and
 * each one's grant.
 */
public class MtTokenBean implements Parcelable {

    private final List<String> order;
    private final MtTokenItem qiniu;
    private final MtTokenItem mtyun;

    public MtTokenBean(List<String> order, MtTokenItem qiniu, MtTokenItem mtyun) {
        this.order = order;
        this.qiniu = qiniu;
        this.mtyun = mtyun;
    }

    protected MtTokenBean(Parcel in) {
        // The order is read into a new ArrayList, so after a round trip it is a resizable list
        // even if the sender's list was fixed-size, such as one from Arrays.asList.
        order = new ArrayList<>();
        in.readStringList(order);
        qiniu = in.readParcelable(MtTokenItem.class.getClassLoader());
        mtyun = in.readParcelable(MtTokenItem.class.getClassLoader());
    }

    public List<String> getOrder() {
        return order;
    }

    public MtTokenItem getQiniu() {
        return qiniu;
    }

    public MtTokenItem getMtyun() {
        return mtyun;
    }

    @Override
    public String toString() {
        // Each item's own toString leaves out its token, so this string is fit for logs.
        return "MtTokenBean{order=" + order + ", qiniu=" + qiniu + ", mtyun=" + mtyun + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(order);
        dest.writeParcelable(qiniu, flags);
        dest.writeParcelable(mtyun, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MtTokenBean> CREATOR = new Creator<MtTokenBean>() {
        @Override
        public MtTokenBean createFromParcel(Parcel in) {
            return new MtTokenBean(in);
        }

        @Override
        public MtTokenBean[] newArray(int size) {
            return new MtTokenBean[size];
        }
    };
}
