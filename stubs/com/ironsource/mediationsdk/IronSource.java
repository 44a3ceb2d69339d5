// Stands for the IronSource mediation SDK (7.x API): no ad network is reached here, so every load answers "no fill" through the failure callback.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    private static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Does nothing here, while the real SDK initializes the given ad units with the app key.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    /**
     * The listener is dropped, so no impression data ever arrives, unlike the real SDK.
     */
    public static void addImpressionDataListener(ImpressionDataListener listener) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener != null) post(() -> listener.onInterstitialAdLoadFailed(noFill()));
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        if (listener != null) post(() -> listener.onInterstitialAdShowFailed(noFill()));
    }

    /** Rewarded video loads by itself once a listener is set: here it reports that none is available. */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        if (listener != null) post(() -> listener.onRewardedVideoAvailabilityChanged(false));
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener != null) post(() -> listener.onRewardedVideoAdShowFailed(noFill()));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        BannerListener listener = banner == null ? null : banner.getBannerListener();
        if (listener != null) post(() -> listener.onBannerAdLoadFailed(noFill()));
    }

    /**
     * Empty here, while the real SDK destroys the banner and its loaded ad.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
    }
}
