/*
 * Decides how a tap on a social account row is handled and tells a FollowView what to do.
 * openPlatform first checks the network, then checks whether the chosen platform's app is
 * installed. If the app is missing, the view opens the web address. If it is installed, the
 * presenter either asks the view for a confirm dialog or hands it an ACTION_VIEW intent pinned to
 * the app's package plus a web fallback. currentPlatform records which platform opened the dialog,
 * and onDialogConfirmed reads it to clear that platform's show flag in AppPrefs and launch the
 * app.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.followus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsato.util.DialogUtils;
import com.meitu.library.util.net.NetworkUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.AccountUrls;

import app.common.prefs.AppPrefs;

public class FollowUsPresenter implements FollowContract.FollowPresenterApi {
    /**
     * Each flag defaults to true when absent, so the confirm dialog keeps appearing until
     * onDialogConfirmed stores false for that platform.
     */
    public static final String TWITTER_SHOW_FLAG_KEY = "_dialog_twitter_show_flag";
    public static final String FACEBOOK_SHOW_FLAG_KEY = "_dialog_facebook_show_flag";
    public static final String INSTAGRAM_SHOW_FLAG_KEY = "_dialog_instagram_show_flag";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private Context context;
    private FollowContract.FollowView view;
    /**
     * Set only when an installed app is about to be opened; while it is still NONE,
     * onDialogConfirmed matches no case and does nothing.
     */
    private FollowPlatformEnum currentPlatform = FollowPlatformEnum.NONE;

    public FollowUsPresenter(Context context, FollowContract.FollowView view) {
        this.context = context;
        this.view = view;
    }

    private void openPlatform(FollowPlatformEnum platform) {
        if (view == null) {
            return;
        }

        // Without a network the view only gets onNetworkUnavailable; no install check or
        // preference read happens.
        if (NetworkUtil.isNetworkAvailable(context)) {
            boolean hasInstalled = false;
            String openAppMessage = null;
            String uri = null;
            String fallBack = null;
            boolean toShowDialog = false;
            switch (platform) {
                case TWITTER:
                    hasInstalled = isTwitterInstalled();
                    openAppMessage = context.getString(R.string.beutyplus_will_open_app_twt);
                    toShowDialog = AppPrefs.getBoolean(context, TWITTER_SHOW_FLAG_KEY, true);	//显示对话框
                    uri = context.getString(R.string.twitter_app_attention_url);
                    fallBack = context.getString(R.string.twitter_attention_url);
                    break;
                case FACEBOOK:
                    hasInstalled = isFacebookInstalled();
                    openAppMessage = context.getString(R.string.beutyplus_will_open_app_fbk);
                    toShowDialog = AppPrefs.getBoolean(context, FACEBOOK_SHOW_FLAG_KEY, true);
                    uri = AccountUrls.getFacebookAppUrl(context);
                    fallBack = AccountUrls.getFacebookWebUrl(context);
                    break;
                case INSTAGRAM:
                    hasInstalled = isInstagramInstalled();
                    openAppMessage = context.getString(R.string.beutyplus_will_open_app_ins);
                    toShowDialog = AppPrefs.getBoolean(context, INSTAGRAM_SHOW_FLAG_KEY, true);	//显示对话框
                    uri = AccountUrls.getInstagramAppUrl(context);
                    fallBack = AccountUrls.getInstagramWebUrl(context);
                    break;
                default:
                    break;
            }

            // Example: the first Twitter tap with the app installed finds no stored flag, gets
            // true and shows the dialog. After confirmation the flag is false, so the next tap
            // skips the dialog and launches straight away.
            if (hasInstalled) {
                currentPlatform = platform;
                if (toShowDialog) {
                    view.showOpenAppDialog(openAppMessage);
                } else {
                    Intent launch = buildViewIntent(FACEBOOK_PACKAGE, uri);
                    // Pins the intent to the package of the tapped platform; NONE never gets here
                    // because hasInstalled stays false for it.
                    switch (platform) {
                        case TWITTER:
                            launch = buildViewIntent(TWITTER_PACKAGE, uri);
                            break;
                        case FACEBOOK:
                            launch = buildViewIntent(FACEBOOK_PACKAGE, uri);
                            break;
                        case INSTAGRAM:
                            launch = buildViewIntent(INSTAGRAM_PACKAGE, uri);
                            break;
                    }
                    view.launchOrFallback(launch, fallBack);
                }
            } else {
                // With the app missing, the web address opens directly and currentPlatform keeps
                // its previous value.
                view.openUrl(fallBack);
            }
        } else {
            view.onNetworkUnavailable();
        }
    }

    private boolean isInstagramInstalled() {
        return DialogUtils.isPackageInstalled(context, INSTAGRAM_PACKAGE);
    }

    private boolean isTwitterInstalled() {
        return DialogUtils.isPackageInstalled(context, TWITTER_PACKAGE);
    }

    @Override
    public void onLineClicked() {
        if (context == null)
            return;
    }

    @Override
    public void onFacebookClicked() {
        if (context == null)
            return;

        openPlatform(FollowPlatformEnum.FACEBOOK);
    }

    @Override
    public void onTwitterClicked() {
        if (context == null)
            return;

        openPlatform(FollowPlatformEnum.TWITTER);
    }

    @Override
    public void onInstagramClicked() {
        if (context == null)
            return;

        openPlatform(FollowPlatformEnum.INSTAGRAM);
    }

    @Override
    public void onDialogConfirmed() {
        // Uses the platform saved by the last openPlatform call that found an installed app.
        // Storing false first means the dialog will not reappear for that platform even if the
        // launch ends in the web fallback.
        switch (currentPlatform) {
            case FACEBOOK:
                AppPrefs.putBoolean(context, FACEBOOK_SHOW_FLAG_KEY, false);//不再显示
                Intent launch = buildViewIntent(FACEBOOK_PACKAGE, context.getString(R.string.facebook_app_attention_url));
                view.launchOrFallback(launch, context.getString(R.string.join_facebook_fans_url));
                break;
            case TWITTER:
                AppPrefs.putBoolean(context, TWITTER_SHOW_FLAG_KEY, false);//不再显示
                launch = buildViewIntent(TWITTER_PACKAGE, context.getString(R.string.twitter_app_attention_url));
                view.launchOrFallback(launch, context.getString(R.string.twitter_attention_url));
                break;
            case INSTAGRAM:
                AppPrefs.putBoolean(context, INSTAGRAM_SHOW_FLAG_KEY, false);//不再显示
                launch = buildViewIntent(INSTAGRAM_PACKAGE, AccountUrls.getInstagramAppUrl(context));
                view.launchOrFallback(launch, AccountUrls.getInstagramWebUrl(context));
                break;
        }
    }

    /**
     * setPackage limits resolution to the given package, so if that app cannot handle the URI,
     * startActivity throws and FollowActivity's launchOrFallback opens the web address instead.
     */
    private Intent buildViewIntent(String targetAction, String target) {
        Uri uri = Uri.parse(target);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(targetAction);
        return intent;
    }

    private boolean isFacebookInstalled() {
        return DialogUtils.isPackageInstalled(context, FACEBOOK_PACKAGE);
    }

    enum FollowPlatformEnum {
        TWITTER,
        FACEBOOK,
        INSTAGRAM,
        NONE
    }
}
