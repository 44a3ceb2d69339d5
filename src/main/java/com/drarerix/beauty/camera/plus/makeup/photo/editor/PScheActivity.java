/*
 * Entry activity for push notifications and app-scheme links. It reads a push object from the
 * intent, or builds one from the link, and normally relaunches the splash screen with it. If the
 * user is editing, it asks for confirmation first. Because both onCreate and onNewIntent go
 * through handleIntent, a reused instance also handles new links.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.prefs.AppPrefs;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LanguageUtils;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.start.SplashActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.UrlUtils;

import org.greenrobot.eventbus.EventBus;

public class PScheActivity extends BaseActivity {

    /**
     * 解析scheme并跳转启动页
     */
    final void handleSchemeIntent(Intent intent) {
        Intent ittent = new Intent(this, SplashActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses an existing splash instance and removes the activities
        // above it.
        ittent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // 解析推送参数，获取行为url
        NotificationBarPush push;
        // A bad or wrongly typed extra can throw while it is read or cast; that is logged and
        // treated as no push.
        try {
            push = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable e) {
            Debug.printError(e);
            push = null;
        }
        // A push is built from the link only when the intent has no push extra and its data is one
        // of the app's schemes; the "url" query parameter becomes the push URL.
        if (push == null && !TextUtils.isEmpty(intent.getDataString())) {
            if (UrlUtils.isAppScheme(intent.getDataString())) {
                push = new NotificationBarPush();
                push.setUri(intent.getDataString());
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        // getQueryParameter throws on opaque URIs; the exception is logged and the
                        // push keeps its URI without a URL.
                        String des = uri.getQueryParameter("url");
                        push.setUrl(des);
                    } catch (Exception e) {
                        Debug.printError(e);
                    }
                }
            }
        }

        reportAdId(intent.getDataString());

        // The close and exit events are posted before the splash screen starts; if push is still
        // null, a null extra is attached.
        EventBus.getDefault().post(new CloseEvent());
        EventBus.getDefault().post(new ExitEvent());
        ittent.putExtra("EXTRA_SCHEME", push);
        startActivity(ittent);
        // Finishing keeps this routing activity out of the back stack.
        finish();
    }

    /**
     * 分流intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        NotificationBarPush push = null;
        try {
            push = (NotificationBarPush) intent.getSerializableExtra("PUSH_NOTIFICATION");
        } catch (Throwable e) {
            Debug.printError(e);
        }
        if (push != null) {
            // Only type-0 pushes are logged and reported as an entry.
            if (push.getPushType() == 0) {
                Debug.log("MLog", "onClick:" + push.getTaskId() + "," + push.getTitle());
                reportEnterEvent(this, push.getTaskId());
            }
            // While the user is on the edit page, a feedback link closes this activity without
            // navigating anywhere.
            if (AppPrefs.isInEditPage(this)) {
                if (push.getUri() != null && push.getUri().startsWith("norsato://feedback")) {
                    finish();
                    return;
                }
            }
        }
        int imgSource = AppPrefs.getEditSource(this);
        // The intent goes straight through only when the edit source is 0 and the user is not on
        // the edit page; otherwise a confirm dialog decides, and its listener holds the intent.
        if (imgSource == 0 && !AppPrefs.isInEditPage(this)) {
            handleSchemeIntent(intent);
        } else {
            //处于修图或编辑的状况时， 会提示用户是否退出。
            String msg = (imgSource == 2) ? getString(R.string.alert_dialog_img_edit_back_title) : getString(R.string.sure_want_to_discard_video);
            if (AppPrefs.isInEditPage(this)) {
                msg = getString(R.string.alert_dialog_edit_back_tips);
            }
            DialogUtils2.showConfirmDialog(this, msg, new BackPressDialogListener(this, intent));
        }
    }

    private void reportAdId(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return;
        }
        try {
            // Parse and query failures are logged and ignored, so a bad link never stops the
            // redirect.
            Uri uri = Uri.parse(dataString);
            String adIdStr = uri.getQueryParameter("ad_id");
            if (!TextUtils.isEmpty(adIdStr)) {
            }
        } catch (Throwable e) {
            Debug.printThrowable(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private static void reportEnterEvent(Context context, String taskId) {
        Bundle params = new Bundle();
        params.putString("event_key", "进入量");
        params.putString("event_value", taskId);
        params.putString("language", LanguageUtils.getLanguage(context));
    }

}
