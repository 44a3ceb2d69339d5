package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.app.Activity;
import android.content.Intent;

/**
 * Google sign-in for the login screen. No sign-in service is present in this build, so every
 * sign-in is refused through the listener's failure callback.
 */
public class AccountSdkHelper {

    public interface AuthListener {
        void onFailure();
    }

    private static String clientId;

    public static void setClientId(String id) {
        clientId = id;
    }

    public void signIn(Activity activity, AuthListener listener) {
        listener.onFailure();
    }

    /** The answer of the sign-in page (request 9001). */
    public void handleSignInResult(Intent data, AuthListener listener) {
        listener.onFailure();
    }
}
