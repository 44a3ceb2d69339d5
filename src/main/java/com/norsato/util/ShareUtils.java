/*
 * Sends plain text to another app, limited to one package when one is named.
 */
package com.norsato.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.norsato.util.common.ToastUtil;

/** Shares a text through the named app. */
public class ShareUtils {

    public static void share(Context context, String text, String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // With no package named, the system chooses the app.
        if (!TextUtils.isEmpty(packageName)) intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, String.format(context.getString(R.string.share_app_not_installed), appName));
        }
    }
}
