/*
 * Reads the singleton AccountLoginManager on each loadAccount call and switches the view between
 * its signed-in and signed-out states.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** Shows the signed-in user, or the sign-in prompt, in the settings' account header. */
public class AccountPresenterImpl implements AccountContract.AccountPresenter {

    private final AccountContract.AccountView view;

    public AccountPresenterImpl(AccountContract.AccountView view) {
        this.view = view;
    }

    @Override
    public void loadAccount() {
        AccountLoginManager manager = AccountLoginManager.getInstance();
        if (!manager.isLoggedIn()) {
            view.showLoggedOutState();
            return;
        }
        // The signed-in state shows before the profile arrives; the manager answers at once with a
        // copy of its account, or with a failure if it holds none.
        view.showLoggedInState();
        // requestUserInfo never reads the activity, so null is passed.
        manager.requestUserInfo(null, new AccountLoginManager.AccountCallback() {
            @Override
            public void onSuccess(SocialAccountBean account) {
                view.onUserInfoLoaded(account);
            }

            @Override
            public void onFailure() {
                view.showLoggedOutState();
            }
        });
    }
}
