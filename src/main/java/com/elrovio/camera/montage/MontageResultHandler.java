package com.elrovio.camera.montage;

import android.app.Activity;
import android.content.Intent;

import com.meitu.library.application.BaseApplication;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.util.NetworkUtils;

/**
 * Making a montage material: the user picks a face photo in the album; the request's callback
 * hears whether a photo came back.
 */
public class MontageResultHandler {

    /** Told whether the montage request went through. */
    public interface Callback {
        void onResult(boolean success);
    }

    private static final int REQUEST_MONTAGE_PHOTO = 4501;
    private Callback callback;

    /** The montage is made online, so it needs the network. */
    public static boolean isEnabled() {
        return NetworkUtils.isConnected(BaseApplication.getApplication());
    }

    public void request(Activity activity, Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, BeautyAlbumActivity.class);
        intent.putExtra("EXTRA_FROM", 3);
        activity.startActivityForResult(intent, REQUEST_MONTAGE_PHOTO);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MONTAGE_PHOTO && callback != null) {
            Callback pending = callback;
            callback = null;
            pending.onResult(resultCode == Activity.RESULT_OK && data != null);
        }
    }
}
