package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.app.Activity;
import android.text.TextUtils;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/**
 * The app's account: who is signed in and their profile. Sign-in goes through the Meitu account
 * SDK and the social platforms, which refuse here, so a login ends in the failure callback.
 */
public class AccountLoginManager {

    public interface AccountCallback {
        void onSuccess(SocialAccountBean account);

        void onFailure();
    }

    private static final AccountLoginManager INSTANCE = new AccountLoginManager();
    private String uid;
    private SocialAccountBean account;

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    /** Whether someone is signed in. */
    public boolean isLoggedIn() {
        return account != null;
    }

    public String getUid() {
        return uid;
    }

    public void requestUserInfo(Activity activity, AccountCallback callback) {
        if (account != null) {
            callback.onSuccess(account.clone());
        } else {
            callback.onFailure();
        }
    }

    /** Signs in with the profile that a social platform gave; the account service refuses. */
    public void loginWithSocialAccount(Activity activity, SocialAccountBean socialAccount, AccountCallback callback) {
        callback.onFailure();
    }

    /** Keeps the edited profile of the signed-in user. */
    public void updateUserInfo(SocialAccountBean edited) {
        if (account != null) {
            account = edited.clone();
        }
    }

    public void logout() {
        uid = null;
        account = null;
    }

    /** The profile in a sign-in answer; null when it has no user. */
    public static SocialAccountBean toSocialAccount(AccountData data) {
        User user = data == null ? null : data.getUser();
        if (user == null) {
            return null;
        }
        SocialAccountBean bean = new SocialAccountBean();
        bean.setNickName(user.getScreenName());
        bean.setAvatar(user.getAvatar());
        bean.setGender(toInt(user.getGender()));
        String birth = user.getBirthDate();
        if (!TextUtils.isEmpty(birth)) {
            String[] parts = birth.split("-");
            if (parts.length == 3) {
                bean.setBirthday(toInt(parts[0]), toInt(parts[1]), toInt(parts[2]));
            }
        }
        bean.setPlace(user.getCountryName(), user.getProvinceName(), user.getCityName());
        bean.setRace(user.getRace());
        bean.setSkinTone(user.getSkinTone());
        return bean;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
