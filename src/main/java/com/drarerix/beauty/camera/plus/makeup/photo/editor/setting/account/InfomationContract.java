/*
 * Declares both sides of the profile editing screen. The view shows the loaded profile, progress,
 * dialogs and short tips. The presenter holds the profile being edited, takes each field change,
 * and loads and saves the profile.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.meitu.library.account.city.util.AccountSdkPlace;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** The profile editing screen and its presenter. */
public interface InfomationContract {

    /**
     * Implemented by the screen. The presenter calls these after loading finishes and after a save
     * has been sent.
     */
    interface InfoView {
        void bindAccountInfo(SocialAccountBean socialAccountBean);

        void showProgress();

        void hideProgress();

        void showMinorDialog();

        void showWaitingDialog();

        void dismissWaitingDialog();

        void showTip(String msg);

        void onDataSaved();
    }

    interface InfoPresenter {
        /** The profile being edited. */
        SocialAccountBean getAccountBean();

        void setGender(int gender);

        void setBirthday(int year, int month, int day);

        void setRace(int race);

        void setSkinTone(int skinTone);

        void setAvatarPath(String path);

        void setPlace(AccountSdkPlace place);

        void loadAccountInfo();

        /**
         * True when the working profile differs from the last loaded or saved one, or when a place
         * has been picked.
         */
        boolean hasChanged();

        void save();

        void onSaved();
    }
}
