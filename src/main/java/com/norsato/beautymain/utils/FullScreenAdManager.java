package com.norsato.beautymain.utils;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.meltato.sdk.common.sdk_ads.ConfigAds;

import app.common.prefs.VipUtils;

/**
 * The full-screen ad after a save: shown once per {@link #reset()}, to users without VIP, and only
 * when an interstitial has been loaded; when it closes the screen goes on through the close
 * listener. With no ad loaded the screen goes on at once.
 */
public class FullScreenAdManager {

    public interface OnCloseListener {
        void onAdClosed();
    }

    private static FullScreenAdManager instance;

    private OnCloseListener onCloseListener;
    private boolean shown;

    public static synchronized FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    /** The next save may show the ad again. */
    public void reset() {
        shown = false;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** True when the ad is showing: the caller waits for the close listener. */
    public boolean showIfReady(Activity activity) {
        if (shown || activity == null || activity.isFinishing() || VipUtils.isVip() || !IronSource.isInterstitialReady()) {
            return false;
        }
        shown = true;
        ConfigAds.instance.checkShowFullAds(activity, () -> {
            OnCloseListener listener = onCloseListener;
            if (listener != null) {
                listener.onAdClosed();
            }
            return kotlin.Unit.INSTANCE;
        });
        return true;
    }

    /** The screen is gone: its listener is dropped. */
    public void release() {
        onCloseListener = null;
    }
}
