/*
 * Holds an account status: the required field names, whether the user is registered, whether a
 * phone number or the user-info form is needed, and the User. Because the class is Serializable,
 * serializing it with a non-null User needs User to be serializable as well.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import java.io.Serializable;

public class AccountData implements Serializable {

    private String[] required_fields;

    private boolean registered;
    private boolean need_phone;
    private boolean show_user_info_form;

    private User user;

    /**
     * Returns the stored array itself, not a copy, so changes made by a caller show up here.
     */
    public String[] getRequiredFields() {
        return required_fields;
    }

    public void setRequiredFields(String[] required_fields) {
        this.required_fields = required_fields;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isNeedPhone() {
        return need_phone;
    }

    public void setNeedPhone(boolean need_phone) {
        this.need_phone = need_phone;
    }

    public boolean isShowUserInfoForm() {
        return show_user_info_form;
    }

    public void setShowUserInfoForm(boolean show_user_info_form) {
        this.show_user_info_form = show_user_info_form;
    }
}
