package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.content.Context;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** The app's pages on the social networks: the link for the network's app and the web link. */
public class AccountUrls {

    public static String getFacebookAppUrl(Context context) {
        return context.getString(R.string.facebook_app_attention_url);
    }

    public static String getFacebookWebUrl(Context context) {
        return context.getString(R.string.join_facebook_fans_url);
    }

    public static String getInstagramAppUrl(Context context) {
        return context.getString(R.string.instagram_app_attention_url);
    }

    public static String getInstagramWebUrl(Context context) {
        return context.getString(R.string.instagram_attention_url);
    }
}
