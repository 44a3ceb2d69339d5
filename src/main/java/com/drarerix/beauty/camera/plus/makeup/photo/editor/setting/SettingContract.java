package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting;

import com.meitu.countrylocation.LocationBean;
import com.norsato.push.bean.UpdateBean;

/** The settings screen and its presenter. */
public interface SettingContract {

    interface SettingView {
        void onPurchasesRestored();

        void onRestorePurchasesEmpty();

        void showRestoreFailedDialog();

        void onConsumeSuccess();

        void onConsumeFailed();

        void onNothingToConsume();

        void showNoNewVersion();

        void showUpdateDialog(UpdateBean bean);

        void onLocationLoaded(LocationBean locationBean);
    }

    interface SettingPresenter {
        /** Restores purchases. */
        void m();

        /** The country switch changed: shows the location again. */
        void onCountrySwitchChanged();

        /** Shows the current location. */
        void showLocation();

        /** Debug: consumes the in-app purchases. */
        void w();

        /** Lets go of the view. */
        void detachView();

        void onDestroy();
    }
}
