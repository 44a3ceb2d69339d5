/*
 * An in-memory ContentProvider registered under the MediaStore authority, so the app's MediaStore
 * calls reach one SQLite table, images. addPhoto writes a real one-colour JPEG and inserts its row
 * through this provider's own insert. query turns an item URI that ends in a numeric id into an id
 * lookup. insert, delete and update ignore the URI and act on the table with the caller's
 * selection.
 */
package com.norsato.album.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's MediaStore for tests: one in-memory images table with the columns the app reads and
 * writes, on the pre-Q rules the app follows (rows carry their file path in _data). Robolectric's
 * own provider follows the Q+ rules, which refuse _data.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    public static FakeMediaStore install() {
        // Robolectric builds the provider and calls onCreate, so db exists once install returns;
        // all other calls depend on that.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a photo of one colour under DCIM/folder and lists it, changed at the given time. */
    public File addPhoto(String folder, String name, int color, int width, int height, long modified) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        // The result of mkdirs is not checked, so a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The photo is written as a JPEG at quality 95, so decoded pixels may differ slightly
            // from color.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // The bucket id is the hash of the folder's path as a string, so photos in the same folder
        // share one bucket.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getPath().hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        // DATE_MODIFIED is in seconds and DATE_TAKEN is in milliseconds, so modified 1000 is
        // stored as a datetaken of 1000000.
        values.put(MediaStore.Images.Media.DATE_TAKEN, modified * 1000);
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row goes through this provider's own insert; the caller gets the file, not the row
        // URI.
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    public long rowsWithPath(String path) {
        // Counts the rows whose _data equals the path exactly, for example to see whether a file
        // was listed more than once.
        return DatabaseUtils.queryNumEntries(db, "images", "_data=?", new String[]{path});
    }

    @Override
    public boolean onCreate() {
        // create(null) opens a database that lives only in memory, for as long as this provider
        // instance lives.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER,"
                + " mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An item URI such as .../images/media/5 replaces any selection the caller passed with _id
        // = 5.
        if (isItem(uri)) {
            selection = "_id=?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given URI; SQLiteDatabase.insert returns -1 on
        // failure, so the URI then ends in -1.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as a JPEG, whatever it points to.
        return "image/jpeg";
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        // The last segment must be digits only; a URI with no path segments gives null and counts
        // as a collection.
        return last != null && last.matches("\\d+");
    }
}
