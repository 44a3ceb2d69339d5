/*
 * Finds the current process's name by matching its pid against the list of running app processes.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** The name of the process this code runs in. */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when the service or its list is null or no entry matches the pid; it falls back
        // to the application's default process name.
        return context.getApplicationInfo().processName;
    }
}
