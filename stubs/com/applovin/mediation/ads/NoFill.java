// Stands for AppLovin MAX: no ad network is reached here, so every load answers "no fill" through the listener's onAdLoadFailed.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** Answers a load with "no fill" on the main thread. */
final class NoFill {
    static void answer(MaxAdListener listener, String adUnitId) {
        if (listener == null) return;
        MaxError error = new MaxError() {
            @Override public String getMessage() { return "No Fill"; }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, error));
    }
}
