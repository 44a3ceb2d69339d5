package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Remote Config (outside code). Nothing is fetched from any server: a fetch
 * is recorded in the log (tag "FirebaseRemoteConfig") and ends in failure, so the app keeps its own
 * defaults; every value read answers Remote Config's static default (false, "", 0).
 */
public final class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    public Task<Boolean> fetchAndActivate() {
        Log.i(TAG, "fetchAndActivate: not fetched (no remote service)");
        return Tasks.forException(new Exception("Remote Config is not reachable"));
    }

    public Task<Void> reset() {
        Log.i(TAG, "reset");
        return Tasks.forResult(null);
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }
}
