package framework.core.location;

import android.os.Handler;
import android.os.Looper;

import com.meitu.countrylocation.LocationBean;

/**
 * Finds where the user is for the AR location and weather materials. The location service is
 * outside code that is not had here: each request answers "unknown" through the failure callback,
 * on the main thread.
 */
public class LocationManager {

    /** The location could not be had: no location service. */
    public static final int ERROR_UNAVAILABLE = -1;

    public interface LocationListener {
        void onLocationFailed(int errorCode);

        void onLocationSuccess(LocationBean locationBean, String city, String area);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startLocation(LocationListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onLocationFailed(ERROR_UNAVAILABLE));
        }
    }
}
