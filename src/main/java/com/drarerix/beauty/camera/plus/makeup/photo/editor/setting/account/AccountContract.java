package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** The account header of the settings screen and its presenter. */
public interface AccountContract {

    interface AccountView {
        void showLoggedInState();

        void showLoggedOutState();

        void onUserInfoLoaded(SocialAccountBean info);

        void showHint(int res);
    }

    interface AccountPresenter {
        /** Shows who is signed in. */
        void loadAccount();
    }
}
