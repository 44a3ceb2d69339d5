/*
 * Keeps two copies of the profile: a baseline (the last loaded or saved one) and a working copy
 * that every setter changes. loadAccountInfo fetches the profile through the login manager, keeps
 * it as the baseline and binds a clone to the view, so edits never touch the baseline. hasChanged
 * compares the two copies. save sends the working copy and tells the view, and onSaved must then
 * be called to make the working copy the new baseline.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import com.meitu.library.account.city.util.AccountSdkPlace;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account.bean.SocialAccountBean;

/** Loads the signed-in user's profile, keeps the edits and saves them to the account. */
class InfomationPresenter implements InfomationContract.InfoPresenter {

    private final InfomationContract.InfoView view;
    /**
     * Both copies start as empty beans, which are equal. Until a load finishes, only a set field
     * or a picked place makes hasChanged true.
     */
    private SocialAccountBean saved = new SocialAccountBean();
    private SocialAccountBean accountBean = new SocialAccountBean();
    /** The region picked on the city screen, kept with the edits. */
    private AccountSdkPlace place;

    InfomationPresenter(InfomationContract.InfoView view) {
        this.view = view;
    }

    @Override
    public SocialAccountBean getAccountBean() {
        return accountBean;
    }

    @Override
    public void setGender(int gender) {
        accountBean.setGender(gender);
    }

    @Override
    public void setBirthday(int year, int month, int day) {
        accountBean.setBirthday(year, month, day);
    }

    @Override
    public void setRace(int race) {
        accountBean.setRace(race);
    }

    @Override
    public void setSkinTone(int skinTone) {
        accountBean.setSkinTone(skinTone);
    }

    @Override
    public void setAvatarPath(String path) {
        accountBean.setAvatar(path);
    }

    @Override
    public void setPlace(AccountSdkPlace place) {
        this.place = place;
    }

    @Override
    public void loadAccountInfo() {
        view.showWaitingDialog();
        AccountLoginManager.getInstance().requestUserInfo(null, new AccountLoginManager.AccountCallback() {
            @Override
            public void onSuccess(SocialAccountBean account) {
                saved = account;
                // The view edits this clone, while saved stays as it was fetched, for comparison.
                accountBean = account.clone();
                view.dismissWaitingDialog();
                view.bindAccountInfo(accountBean);
            }

            @Override
            public void onFailure() {
                view.dismissWaitingDialog();
            }
        });
    }

    @Override
    public boolean hasChanged() {
        // A picked place counts as a change on its own, because it is never written into
        // accountBean.
        return place != null || !accountBean.equals(saved);
    }

    @Override
    public void save() {
        AccountLoginManager.getInstance().updateUserInfo(accountBean);
        view.onDataSaved();
    }

    @Override
    public void onSaved() {
        // Cloned again so that later edits to accountBean leave the new baseline untouched.
        saved = accountBean.clone();
        place = null;
    }
}
