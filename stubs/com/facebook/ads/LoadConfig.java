// Stands for Meta Audience Network (com.facebook.ads): no ad network is reached here, so every load answers "no fill" through the listener's onError.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** The load configuration every ad type builds: it only carries the listener that hears the "no fill". */
public class LoadConfig<L extends AdListener> {
    final L listener;

    LoadConfig(L listener) {
        this.listener = listener;
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }

    static void noFill(Ad ad, AdListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
    }
}
