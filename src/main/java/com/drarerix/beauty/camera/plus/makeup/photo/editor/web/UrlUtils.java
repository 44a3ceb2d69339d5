package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** The app's own links (norsato://...): recognising and opening them inside the app. */
public class UrlUtils {

    private static final String APP_SCHEME = "norsato";

    public static boolean isAppScheme(String url) {
        return !TextUtils.isEmpty(url) && APP_SCHEME.equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    /** Hands the link to the screen of this app that takes it; nothing happens if none does. */
    public static void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Activity activity, Uri uri) {
        openUri(activity, uri);
    }
}
