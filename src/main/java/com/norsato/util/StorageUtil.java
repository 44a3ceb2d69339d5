package com.norsato.util;

import android.app.ActivityThread;
import android.os.Environment;
import android.os.StatFs;
import java.io.File;

/** Free storage and temporary files. */
public class StorageUtil {

    /** At least the given megabytes free where pictures are saved. */
    public static boolean hasEnoughSpace(int megabytes) {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) dir = ActivityThread.currentApplication().getFilesDir();
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes() >= megabytes * 1024L * 1024L;
    }

    /** A new file path in the app's cache. */
    public static String createTempFilePath() {
        File dir = new File(ActivityThread.currentApplication().getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getPath();
    }
}
