/*
 * Describes one upload as it passes between client and service. The public constructor draws a
 * random UUID as the id. A parcel carries the id, client id, file, key, grants and failure count.
 * The uploader, callback and report are not written, so a copy rebuilt from a parcel has them null
 * and the service must set them again. Equality and hashing use the id alone, so copies carried by
 * different messages match in lists and sets.
 */
package com.ixdenor.uploader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdenor.uploader.UploadCallback;
import com.ixdenor.uploader.Uploader;
import com.ixdenor.uploader.statistics.StatisticUploadBean;

import java.util.UUID;

/**
 * One upload, as a client sends it to the service: its id (made here), the client's id, the file, the
 * key that the client knows it by, and the back-ends' grants (none when the service is to ask for
 * them). The service adds the uploader, its callback, the report and the failure count.
 */
public class MtUploadBean implements Parcelable {

    private final String id;
    private final String clientId;
    private final String file;
    private final String uploadKey;
    private MtTokenBean tokenBean;
    /**
     * Counts failures across back-ends and survives parcelling. UploadCallback compares it with
     * the retry count plus the number of back-ends to decide between retrying and reporting the
     * failure.
     */
    private int failCount;

    private transient Uploader mtUploader;
    private transient UploadCallback callback;
    private transient StatisticUploadBean statisticUploadBean;

    public MtUploadBean(String clientId, String file, String uploadKey, MtTokenBean tokenBean) {
        this(UUID.randomUUID().toString(), clientId, file, uploadKey, tokenBean);
    }

    private MtUploadBean(String id, String clientId, String file, String uploadKey, MtTokenBean tokenBean) {
        this.id = id;
        this.clientId = clientId;
        this.file = file;
        this.uploadKey = uploadKey;
        this.tokenBean = tokenBean;
    }

    protected MtUploadBean(Parcel in) {
        // The arguments follow the private constructor's order (id, client id, file, key, grants),
        // which is also the order writeToParcel writes them. failCount is read last because it is
        // written last.
        this(in.readString(), in.readString(), in.readString(), in.readString(),
                (MtTokenBean) in.readParcelable(MtTokenBean.class.getClassLoader()));
        failCount = in.readInt();
    }

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public String getFile() {
        return file;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public MtTokenBean getTokenBean() {
        return tokenBean;
    }

    /**
     * Used when the upload arrived without grants: the background task fills them in after asking
     * the token server.
     */
    public void setTokenBean(MtTokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    public int getFailCount() {
        return failCount;
    }

    public void addFailCount() {
        failCount++;
    }

    public Uploader getMtUploader() {
        return mtUploader;
    }

    public void setMtUploader(Uploader mtUploader) {
        this.mtUploader = mtUploader;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public StatisticUploadBean getStatisticUploadBean() {
        return statisticUploadBean;
    }

    public void setStatisticUploadBean(StatisticUploadBean statisticUploadBean) {
        this.statisticUploadBean = statisticUploadBean;
    }

    /** The same upload, whichever copy of it a message carried. */
    @Override
    public boolean equals(Object o) {
        return o instanceof MtUploadBean && id.equals(((MtUploadBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals, so hash-based sets and maps agree with it.
        return id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(clientId);
        dest.writeString(file);
        dest.writeString(uploadKey);
        dest.writeParcelable(tokenBean, flags);
        dest.writeInt(failCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MtUploadBean> CREATOR = new Creator<MtUploadBean>() {
        @Override
        public MtUploadBean createFromParcel(Parcel in) {
            return new MtUploadBean(in);
        }

        @Override
        public MtUploadBean[] newArray(int size) {
            return new MtUploadBean[size];
        }
    };
}
