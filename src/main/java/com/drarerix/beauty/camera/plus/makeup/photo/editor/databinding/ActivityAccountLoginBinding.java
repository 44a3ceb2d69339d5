/*
 * Binding base for the login screen. It holds final references to the close icon, the Facebook and
 * Google login rows with their texts, the log-in and sign-up texts, and a purchase tip text. The
 * protected constructor stores the views a subclass found. The static inflate and bind methods
 * route through DataBindingUtil with the activity_account_login layout.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/activity_account_login (the views the code uses). */
public abstract class ActivityAccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mIvClose;

  /**
   * Typed as View; the texts inside these rows are held separately in tvFacebookLogin and
   * tvGoogleLogin.
   */
  @NonNull
  public final View mLlFacebookLogin;

  @NonNull
  public final View mLlGoogleLogin;

  @NonNull
  public final TextView mTvLoginIn;

  @NonNull
  public final TextView mTvSignUp;

  @NonNull
  public final TextView purchaseTip;

  @NonNull
  public final TextView tvFacebookLogin;

  @NonNull
  public final TextView tvGoogleLogin;

  /**
   * The parameter order must match the subclass; five of them are TextView, so a swap compiles but
   * binds the wrong view.
   */
  protected ActivityAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView mIvClose, View mLlFacebookLogin, View mLlGoogleLogin, TextView mTvLoginIn, TextView mTvSignUp, TextView purchaseTip, TextView tvFacebookLogin, TextView tvGoogleLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIvClose = mIvClose;
    this.mLlFacebookLogin = mLlFacebookLogin;
    this.mLlGoogleLogin = mLlGoogleLogin;
    this.mTvLoginIn = mTvLoginIn;
    this.mTvSignUp = mTvSignUp;
    this.purchaseTip = purchaseTip;
    this.tvFacebookLogin = tvFacebookLogin;
    this.tvGoogleLogin = tvGoogleLogin;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_login, root, attachToRoot);
  }

  @NonNull
  public static ActivityAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_login, null, false);
  }

  /**
   * Uses the default binding component set on DataBindingUtil.
   */
  public static ActivityAccountLoginBinding bind(@NonNull View view) {
    return (ActivityAccountLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_login);
  }
}
