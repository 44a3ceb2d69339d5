/*
 * Answers the settings screen's requests by reading the network state, the VIP flag and the device
 * location, then calling the matching view method. Every method that calls the view first checks
 * that one is attached, so after detachView or onDestroy those calls are dropped.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import android.content.Context;

import com.meitu.library.util.net.NetworkUtil;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.util.DeviceUtils;

import app.common.prefs.VipUtils;

/** The settings screen's presenter: restore purchases, debug consume, location. */
class SettingPresenterImpl implements SettingContract.SettingPresenter {

    private final Context context;
    private SettingContract.SettingView view;

    SettingPresenterImpl(Context context, SettingContract.SettingView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void m() {
        if (view == null) {
            return;
        }
        // Without a network, m shows the failure dialog and never queries purchases.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            view.showRestoreFailedDialog();
            return;
        }
        PurchaseManager.getInstance().queryPurchases();
        // The answer reads the VIP flag right after queryPurchases returns.
        if (VipUtils.isVip()) {
            view.onPurchasesRestored();
        } else {
            view.onRestorePurchasesEmpty();
        }
    }

    @Override
    public void onCountrySwitchChanged() {
        showLocation();
    }

    @Override
    public void showLocation() {
        if (view != null) {
            view.onLocationLoaded(DeviceUtils.getCurrentLocation(context));
        }
    }

    /** Billing answers unpaid here, so there is nothing to consume; a purchase set by a test can't be consumed. */
    @Override
    public void w() {
        if (view == null) {
            return;
        }
        // A set VIP flag reports failure; a clear one reports nothing to consume.
        if (VipUtils.isVip()) {
            view.onConsumeFailed();
        } else {
            view.onNothingToConsume();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
