/*
 * Login callback, given the current Activity and whether the account is registered.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.account;

import android.app.Activity;

import java.io.Serializable;

/**
 * 登录回调
 */
public interface AccountLoginRouter extends Serializable {
    void onLogin(Activity activity, boolean registered);
}
