package com.drarerix.beauty.camera.plus.makeup.photo.editor.util;

import android.content.Context;
import android.os.Environment;

import com.norsato.util.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Where the app saves pictures and videos and keeps the face engine's data and models. */
public class PathUtils {

    private static String newMediaPath(String prefix, String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(dir, prefix + time + suffix).getPath();
    }

    /** A new path for a saved picture. */
    public static String createSavePath() {
        return newMediaPath("IMG_", ".jpg");
    }

    /** A new path for a saved video. */
    public static String newVideoPath() {
        return newMediaPath("VID_", ".mp4");
    }

    public static String getTempPath() {
        return StorageUtil.createTempFilePath();
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }

    /** The face engine's working data. */
    public static String getDataPath(Context context) {
        return dir(context, "mtlab_data");
    }

    /** The face engine's models. */
    public static String getModelPath(Context context) {
        return dir(context, "mtlab_model");
    }
}
