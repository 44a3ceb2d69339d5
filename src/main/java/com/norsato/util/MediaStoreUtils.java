package com.norsato.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import java.io.File;

/** Saved pictures and videos in the media store. */
public class MediaStoreUtils {

    /** Enters a saved video with its duration (ms) and size ({width, height}). */
    public static Uri insertVideo(String path, int durationMs, int[] size, Context context) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        // From Android 10 the media store refuses a file path: it is given on older systems only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.DATA, path);
        }
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        if (size != null && size.length >= 2) {
            values.put(MediaStore.Video.Media.WIDTH, size[0]);
            values.put(MediaStore.Video.Media.HEIGHT, size[1]);
        }
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void notifyMediaScanner(String path, Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** The media store's uri of the saved picture, else the file's. */
    public static Uri getContentUri(String path, Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[] {path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
            }
        } catch (RuntimeException ignored) {
        }
        return Uri.fromFile(new File(path));
    }
}
