package com.norsato.materialmanager;

/** A store page's listener of the material manager: group changes, progress, list state and failures. */
public interface MaterialListener<T> {

    /** A group changed (bought, downloaded); {@code packageName} names the package, if any. */
    void onGroupStateChanged(T group, int progress, String packageName);

    /** Download progress, 0..100; -1 when it failed. */
    void onGroupProgress(T group, int progress);

    /** 1: the list changed and is read again; 2: a state to show, the list stays. */
    void onStatusChanged(int status);

    /** 23: purchases restored; 24: nothing to restore; 25: the store could not answer. */
    void onFailed(int code, String packageName);
}
