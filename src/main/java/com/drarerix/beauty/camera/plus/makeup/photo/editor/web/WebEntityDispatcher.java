package com.drarerix.beauty.camera.plus.makeup.photo.editor.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's screen that a page's link names, handing it the link's entity. */
class WebEntityDispatcher {

    /** A page may open only the app's own links. */
    static boolean isBlocked(String url) {
        return !UrlUtils.isAppScheme(url);
    }

    static void dispatch(Activity activity, int actionType, Uri uri, WebEntity entity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("KEY_WEB_ENTITY", entity);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
