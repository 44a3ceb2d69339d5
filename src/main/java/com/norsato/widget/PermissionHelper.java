package com.norsato.widget;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/** Asks for permissions and hands the answer to the callback of the request. */
public class PermissionHelper {

    public interface Callback {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private final Activity activity;
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the permissions not granted yet; when all are granted the callback hears it at once. */
    public void request(int requestCode, String[] permissions, Callback callback) {
        int[] results = new int[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
            all &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            callback.onResult(requestCode, permissions, results);
            return;
        }
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The activity passes its onRequestPermissionsResult here. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) return;
        callbacks.remove(requestCode);
        callback.onResult(requestCode, permissions, grantResults);
    }
}
