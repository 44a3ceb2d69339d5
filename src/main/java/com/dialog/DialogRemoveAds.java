package com.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

/**
 * The remove-ads offer: ads go with premium, so it opens the premium screen. A subscriber is not asked.
 */
public class DialogRemoveAds {

    public static final int REQUEST_REMOVE_ADS = 1106;

    private static Dialog dialogRemoveAds;

    public static void showDialogRemoveAds(Activity activity) {
        onDestroyRemoveAds();
        dialogRemoveAds = DialogPremium.show(activity, R.string.dialog_remove_ads_title, R.string.dialog_remove_ads_message, REQUEST_REMOVE_ADS);
    }

    public static void onDestroyRemoveAds() {
        dialogRemoveAds = DialogPremium.dismiss(dialogRemoveAds);
    }
}
