package com.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.config.GetData;
import com.dialog.DialogPremium;
import com.dialog.DialogRemoveAds;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meltato.sdk.common.sdk_ads.ConfigAds;
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType;
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager;

import java.util.Locale;

import app.common.prefs.VipUtils;
import kotlin.Unit;

/**
 * The app's ads on its screens (banners, native ads, the exit dialog's ad) and the hooks that offer
 * premium or remove-ads. Ads go through the app's ads layer; a subscriber gets none. Each ad container
 * is found in the screen by its name; a screen without it shows no ad.
 */
public class Action {

    public static void myLogs(String message) {
        Log.d(GetData.MY_TAG, message);
    }

    public static void showBanner(Activity activity) {
        final View banner = activity.findViewById(Find.findViewId(activity, "layout_banner_ads"));
        if (!(banner instanceof ViewGroup)) {
            return;
        }
        if (VipUtils.isVip()) {
            banner.setVisibility(View.GONE);
            return;
        }
        String screen = activity.getClass().getSimpleName();
        ConfigAds.Companion.getInstance().handleShowBannerAdsType(activity, (ViewGroup) banner, screen, screen, AdsLayoutType.NORMAL_LAYOUT, () -> {
            banner.setVisibility(View.GONE);
            return Unit.INSTANCE;
        });
    }

    public static void showNativeAds(Activity activity) {
        loadNative(activity, activity.findViewById(Find.findViewId(activity, "layout_native_ads")));
    }

    public static void showNativeAds(View view) {
        if (view.getContext() instanceof Activity) {
            loadNative((Activity) view.getContext(), view.findViewById(Find.findViewId(view.getContext(), "layout_native_ads")));
        }
    }

    private static void loadNative(Activity activity, final View container) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        if (VipUtils.isVip()) {
            container.setVisibility(View.GONE);
            return;
        }
        String screen = activity.getClass().getSimpleName();
        ConfigAds.Companion.getInstance().loadNativeAds(activity, (ViewGroup) container, screen, screen, AdsLayoutType.NORMAL_LAYOUT, () -> {
            container.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }, null);
    }

    /** Loads the native ad that the exit dialog shows. */
    public static void loadNativeBackApp(Activity activity) {
        if (!VipUtils.isVip()) {
            ConfigAds.Companion.getInstance().loadNativeAds(activity, null, "exit_app", "exit_app", AdsLayoutType.EXIT_LAYOUT, null, null);
        }
    }

    /** Back on the home screen: asks before leaving the app, with the exit ad when one was loaded. */
    public static void showDialogBackApp(final Activity activity) {
        FrameLayout adContainer = new FrameLayout(activity);
        new NativeAdsModManager().loadNativeAdsExit(activity, adContainer, ConfigAds.Companion.getInstance().getMNativeAdsMobExit(), null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_back_app_title)
                .setView(adContainer)
                .setPositiveButton(R.string.dialog_back_app_exit, (d, which) -> activity.finish())
                .setNegativeButton(R.string.dialog_premium_cancel, null)
                .show();
    }

    /** The home's ads button shows a full-screen ad; a subscriber has no such button. */
    public static void clickBtnAdsMain(final Activity activity) {
        View button = activity.findViewById(Find.findViewId(activity, "btn_ads_main"));
        if (button == null) {
            return;
        }
        if (VipUtils.isVip()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setOnClickListener(v -> GetData.showFullAds(activity, "btn_ads_main"));
    }

    /** Logs the user's country, from the SIM when there is one, else from the locale. */
    public static void detectCountry(Activity activity) {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        myLogs("country: " + country.toUpperCase(Locale.ROOT));
    }

    public static void showDialogRemoveAds(Activity activity) {
        DialogRemoveAds.showDialogRemoveAds(activity);
    }

    /** The editor's remove-ads button, found by its name, offers to remove the ads. */
    public static void showRemoveAds(final Activity activity) {
        View button = activity.findViewById(Find.findViewId(activity, "btn_remove_ads"));
        if (button == null) {
            return;
        }
        if (VipUtils.isVip()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setOnClickListener(v -> DialogRemoveAds.showDialogRemoveAds(activity));
    }

    public static void onActivityResultRemoveAds(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogRemoveAds.REQUEST_REMOVE_ADS && VipUtils.isVip()) {
            DialogRemoveAds.onDestroyRemoveAds();
        }
    }

    public static void showDialogPremium(Activity activity) {
        DialogPremium.showDialogTrialFree(activity);
    }

    public static void onActivityResultTrialFree(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogPremium.REQUEST_TRIAL_FREE && VipUtils.isVip()) {
            DialogPremium.onDestroyDialogTrialFree();
        }
    }

    /** The camera's premium sticker: opens the premium screen. */
    public static void toPremium(Activity activity) {
        DialogPremium.openPremium(activity, ActionPremium2.REQUEST_PREVIEW_STICKER);
    }
}
