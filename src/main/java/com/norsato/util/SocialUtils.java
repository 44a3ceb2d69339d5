/*
 * Opens the Facebook or Twitter page, whose links are string resources, in that network's own app.
 * Returns whether an activity was started.
 */
package com.norsato.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/** Opens the app's pages on social networks in their own apps; false when the app is not there. */
public class SocialUtils {

    /**
     * Package names that limit the view intent to each network's app.
     */
    private static final String FACEBOOK = "com.facebook.katana";
    private static final String TWITTER = "com.twitter.android";

    public static boolean openFacebookPage(Context context) {
        return openInApp(context, context.getString(R.string.join_facebook_fans_url), FACEBOOK);
    }

    public static boolean openTwitterPage(Context context) {
        return openInApp(context, context.getString(R.string.twitter_attention_url), TWITTER);
    }

    private static boolean openInApp(Context context, String url, String packageName) {
        try {
            // With the package set, no browser is used, so a device without that app falls through
            // to false.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
