package com.norsato.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.util.common.ToastUtil;

/**
 * The app's messages around a paid feature and the pages that it opens from a message: home, the
 * storage settings, a redirect link, the store's subscriptions page, feedback and sharing.
 */
public class ToastUtils {

    private static final String STORE_SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, R.string.open_failed);
        }
    }

    /** The camera's materials are still being prepared. */
    public static void show(Context context) {
        ToastUtil.show(context, R.string.materials_preparing);
    }

    /** The purchase or trial of the named feature is not available now. */
    public static void show(Context context, String feature) {
        ToastUtil.show(context, context.getString(R.string.purchase_unavailable, feature));
    }

    public static void show(Context context, int code, String feature) {
        show(context, feature + " (" + code + ")");
    }

    public static void showToast(Context context, String feature) { show(context, feature); }
    public static void showTip(Context context, String feature) { show(context, feature); }

    /** The group that a web page asked for is not available. */
    public static void showUnavailable(Context context, Object entity, int type) {
        ToastUtil.show(context, R.string.material_unavailable);
    }

    public static void goHome(Context context) {
        start(context, new Intent(context, ActivityHome.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void openStorageCleaner(Context context) {
        start(context, new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    }

    public static void openRedirect(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The store's subscriptions page, where a failed purchase is solved; from the named page. */
    public static void openStoreSubscriptions(Context context, String from) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_SUBSCRIPTIONS)));
    }

    public static void openPackage(Context context, String from) { openStoreSubscriptions(context, from); }

    /** Feedback: a mail to the app's team. */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(context.getString(R.string.email_feedback))))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        start(context, intent);
    }

    /** Recommends the app: shares its store link, from the named page. */
    public static void recommendApp(Context context, String from) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }
}
