/*
 * Keeps two sets of upload ids under one class lock: the ids the service has taken and the ids
 * their client has cancelled. cancel marks an id only if it is recorded, so cancelling an unknown
 * or finished upload does nothing. clearRecord removes the id from both sets.
 */
package com.ixdenor.uploader;

import com.ixdenor.uploader.bean.MtUploadBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The record of the uploads that the service has taken, and of those that their client has cancelled.
 */
class UploadManager {

    private static final Set<String> records = new HashSet<>();
    private static final Set<String> cancelled = new HashSet<>();

    static synchronized void add(MtUploadBean bean) {
        records.add(bean.getId());
    }

    static synchronized boolean isNeedCancel(MtUploadBean bean) {
        return cancelled.contains(bean.getId());
    }

    static synchronized void cancel(MtUploadBean bean) {
        if (records.contains(bean.getId())) {
            cancelled.add(bean.getId());
        }
    }

    /**
     * cancelAll and clearRecords re-enter the class lock through cancel and clearRecord, which
     * Java's reentrant monitors allow.
     */
    static synchronized void cancelAll(List<MtUploadBean> beans) {
        for (MtUploadBean bean : beans) {
            cancel(bean);
        }
    }

    static synchronized void clearRecord(MtUploadBean bean) {
        records.remove(bean.getId());
        cancelled.remove(bean.getId());
    }

    static synchronized void clearRecords(List<MtUploadBean> beans) {
        if (beans != null) {
            for (MtUploadBean bean : beans) {
                clearRecord(bean);
            }
        }
    }
}
