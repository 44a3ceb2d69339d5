package com.norsato.util.common;

import android.content.Context;
import com.norsato.util.ShareUtils;

/** Shares a saved photo's or video's text through the chosen platform's app. */
public class ShareUtil {

    public static void sharePhoto(Context context, String packageName, String text) {
        ShareUtils.share(context, text, packageName, packageName);
    }

    public static void shareVideo(Context context, String packageName, String text) {
        ShareUtils.share(context, text, packageName, packageName);
    }
}
