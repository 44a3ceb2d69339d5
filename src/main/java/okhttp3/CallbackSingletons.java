/*
 * One stateless class acts as the callback for several interfaces: an extractor factory that
 * returns a single Ogg extractor, a consumer that tells a DRM event dispatcher its keys were
 * restored, and a feature callback that sets an SDK flag on success. None of its three shared
 * instances holds state, so they behave identically.
 */
package okhttp3;

import android.net.Uri;

import com.facebook.FacebookSdk;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory$_CC;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.util.Consumer;

import java.util.Map;

public final class CallbackSingletons implements FeatureManager.Callback, Consumer, ExtractorsFactory, Authenticator {
    public static final CallbackSingletons INSTANCE = new CallbackSingletons();
    public static final CallbackSingletons INSTANCE_1 = new CallbackSingletons();
    public static final CallbackSingletons INSTANCE_3 = new CallbackSingletons();

    public final Extractor[] createExtractors() {
        return new Extractor[]{new OggExtractor()};
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Reading the field forces initialization of the companion class
        int ignored = ExtractorsFactory$_CC.$r8$clinit;
        return createExtractors();
    }

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher, or the cast throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
    }

    @Override
    public final void onCompleted(boolean success) {
        // Reading this static field makes sure FacebookSdk is initialized before its flag is
        // written.
        FacebookSdk facebookSdk = FacebookSdk.INSTANCE;
        // A false result leaves the flag unchanged rather than resetting it.
        if (success) {
            FacebookSdk.ignoreAppSwitchToLoggedOut = true;
        }
    }
}
