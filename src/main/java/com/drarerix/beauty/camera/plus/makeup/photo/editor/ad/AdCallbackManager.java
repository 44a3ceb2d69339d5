package com.drarerix.beauty.camera.plus.makeup.photo.editor.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the interstitial and rewarded ads of the home, camera and confirm screens. The ads layer
 * has no fill: a request ends in the failure callback and nothing is shown.
 */
public class AdCallbackManager {

    public interface AdCallback {
        void onAdFailed();
    }

    public interface IRewardListener {
        boolean onReward(int type, Activity activity);

        boolean onAdNotExisted(int type, Activity activity);
    }

    private static final AdCallbackManager INSTANCE = new AdCallbackManager();
    private final List<AdCallback> callbacks = new ArrayList<>();

    public static AdCallbackManager getInstance() {
        return INSTANCE;
    }

    /** Hears about the ads that tryShowAd shows. */
    public void addCallback(AdCallback callback) {
        callbacks.add(callback);
    }

    /** Shows the loaded interstitial unless blocked; answers whether one showed. */
    public boolean tryShowAd(Activity activity, boolean blocked) {
        if (!blocked) {
            for (AdCallback callback : new ArrayList<>(callbacks)) {
                callback.onAdFailed();
            }
        }
        return false;
    }

    public void request(Activity activity, int type, AdCallback callback, boolean force) {
        callback.onAdFailed();
    }

    public void showRewardAd(Activity activity, int type, IRewardListener listener, boolean force) {
        listener.onAdNotExisted(type, activity);
    }
}
