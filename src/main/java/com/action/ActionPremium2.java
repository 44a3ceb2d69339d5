package com.action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dialog.DialogDisperse;
import com.dialog.DialogEnhance;
import com.dialog.DialogPremium;
import com.dialog.DialogRelight;
import com.dialog.DialogRemoveAds;
import com.dialog.DialogRemover;

import app.common.prefs.VipUtils;

/**
 * The offers of the editor's paid tools, and what happens when the premium screen that they open comes
 * back. The tools count their own free uses and decide when to offer; coming back unlocks nothing here:
 * an offer closes only once the user has subscribed, and the tools check the subscription again.
 */
public class ActionPremium2 {

    public static final int REQUEST_PREVIEW_STICKER = 1107;

    public static void showDialogEnhance(Activity activity) {
        DialogEnhance.showDialogEnhance(activity);
    }

    public static void showDialogDisperse(Activity activity) {
        DialogDisperse.showDialogDisperse(activity);
    }

    public static void showDialogRemover(Activity activity) {
        DialogRemover.showDialogRemover(activity);
    }

    public static void showDialogRelight(Activity activity) {
        DialogRelight.showDialogRelight(activity);
    }

    public static void onActivityResultEnhance(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogEnhance.REQUEST_ENHANCE && VipUtils.isVip()) {
            DialogEnhance.onDestroyDialogEnhance();
        }
    }

    public static void onActivityResultDisperse(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogDisperse.REQUEST_DISPERSE && VipUtils.isVip()) {
            DialogDisperse.onDestroyDialogDisperse();
        }
    }

    public static void onActivityResultRemover(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogRemover.REQUEST_REMOVER && VipUtils.isVip()) {
            DialogRemover.onDestroyDialogRemover();
        }
    }

    public static void onActivityResultRelight(int requestCode, int resultCode, Intent data) {
        if (requestCode == DialogRelight.REQUEST_RELIGHT && VipUtils.isVip()) {
            DialogRelight.onDestroyDialogRelight();
        }
    }

    /** The camera's premium sticker preview opened the premium screen: a subscriber's offers all close. */
    public static void onActivityResultDialogPreviewSticker(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PREVIEW_STICKER && VipUtils.isVip()) {
            DialogPremium.onDestroyDialogTrialFree();
        }
    }

    /** The home's remove-ads banner: it pulses and offers to remove the ads. */
    public static void animBannerRemove(final Activity activity) {
        ActionPremium.premiumEntry(activity, "btn_banner_remove", v -> DialogRemoveAds.showDialogRemoveAds(activity));
    }

    /** The filter store button of the filter panel opens the premium screen. */
    public static void clickStoreFilter(final View view) {
        View store = view.findViewById(Find.findViewId(view.getContext(), "btn_store_filter"));
        if (store == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        store.setOnClickListener(v -> DialogPremium.openPremium((Activity) view.getContext(), ActionPremium.REQUEST_PREMIUM));
    }
}
