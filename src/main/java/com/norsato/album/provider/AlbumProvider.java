/*
 * Runs two MediaStore queries over external images, both sorted by modification time, newest
 * first. getBuckets groups the rows by bucket id into BucketInfo entries. getImages maps one
 * folder's rows, or every row, to ImageInfo, and getPhotos converts that result into CAImageInfo
 * items. A RuntimeException during a query is printed and the rows read so far are returned, so
 * callers get a possibly partial list but never null.
 */
package com.norsato.album.provider;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norsato.cloudalbum.bean.CAImageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos through the MediaStore: the folders, newest first, and the photos of
 * one folder (or of all), newest first. Runs on the caller's thread.
 */
public class AlbumProvider {
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String ORDER = MediaStore.Images.Media.DATE_MODIFIED + " DESC";

    public static List<BucketInfo> getBuckets(Context context) {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
        // Rows come newest first, so a folder's first row gives its cover and its last change.
        Map<String, Object[]> folders = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(IMAGES, projection, null, null, ORDER)) {
            // A null cursor yields an empty list.
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                Object[] folder = folders.get(id);
                if (folder == null) {
                    // The slots hold name, modification time, the path of the first (newest) photo
                    // as cover, and a count. Example: rows A1, B1, A2 give A with cover A1 and
                    // count 2, then B with count 1, in the map's insertion order.
                    folders.put(id, new Object[]{c.getString(1), c.getLong(3), c.getString(2), 1});
                } else {
                    folder[3] = (int) folder[3] + 1;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        List<BucketInfo> buckets = new ArrayList<>();
        for (Map.Entry<String, Object[]> e : folders.entrySet()) {
            Object[] f = e.getValue();
            buckets.add(new BucketInfo(e.getKey(), (String) f[0], (long) f[1], (String) f[2], (int) f[3]));
        }
        return buckets;
    }

    // A null bucket id lists every photo.
    public static List<ImageInfo> getImages(Context context, String bucketId) {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.MIME_TYPE};
        // The bucket id goes in as a bound argument, not as text inside the selection.
        String selection = bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] args = bucketId == null ? null : new String[]{bucketId};
        List<ImageInfo> images = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(IMAGES, projection, selection, args, ORDER)) {
            while (c != null && c.moveToNext()) {
                long id = c.getLong(0);
                // The uri is built from the row id under the external images uri, independently of
                // the DATA path.
                images.add(new ImageInfo(id, c.getString(1), ContentUris.withAppendedId(IMAGES, id),
                        c.getInt(2), c.getInt(3), c.getLong(4), c.getString(5)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return images;
    }

    // The same photos as the album's items.
    public static List<CAImageInfo> getPhotos(Context context, String bucketId) {
        List<CAImageInfo> photos = new ArrayList<>();
        for (ImageInfo info : getImages(context, bucketId)) {
            // Only a mime type of exactly image/gif is marked as a GIF; a null type counts as not
            // a GIF.
            photos.add(new CAImageInfo(info.getImagePath(), info.getWidth(), info.getHeight(), info.getDateTaken(),
                    "image/gif".equals(info.getMimeType())));
        }
        return photos;
    }
}
