package com.elrovio.camera.ardata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meitu.template.bean.ArLocation;
import com.meitu.template.bean.ArWeather;

/**
 * Fetches the weather at a location for the AR weather materials. The weather service is outside
 * code that is not had here: each fetch answers "unknown" through the failure callback, on the
 * main thread.
 */
public class WeatherFetcher {

    public interface Callback {
        void onWeatherFetched(ArWeather weather);

        void onWeatherFailed(ArLocation location);
    }

    private final ArLocation location;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeatherFetcher(Context context, ArLocation location, Callback callback) {
        this.location = location;
        this.callback = callback;
    }

    public void fetch() {
        if (callback != null) {
            handler.post(() -> callback.onWeatherFailed(location));
        }
    }
}
