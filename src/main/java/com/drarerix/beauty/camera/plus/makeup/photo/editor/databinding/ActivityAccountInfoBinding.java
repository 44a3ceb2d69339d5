/*
 * Binding base for the account info screen. It holds a final reference to each view the screen's
 * code uses: the back button, the avatar, the finish icon, the account manager row, the nickname
 * field, and label and value text pairs for birthday, gender, race, region and skin tone. A
 * subclass passes the views it found through the protected constructor. The static inflate and
 * bind methods go through DataBindingUtil with the activity_account_info layout, so the object
 * returned is whatever binding the library maps to that layout.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.norsato.widget.TipView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/activity_account_info (the views the code uses). */
public abstract class ActivityAccountInfoBinding extends ViewDataBinding {
  /**
   * Container of the screen's content.
   */
  @NonNull
  public final FrameLayout mContentLayout;

  @NonNull
  public final View mIbtnBack;

  @NonNull
  public final ImageView mIvAvatar;

  @NonNull
  public final ImageView mIvFinish;

  /**
   * Rows are typed only as View, so callers can set listeners or visibility but not use any
   * layout-specific API.
   */
  @NonNull
  public final View mRlAccountManager;

  @NonNull
  public final View mRlBirthDay;

  @NonNull
  public final View mRlGender;

  @NonNull
  public final View mRlRace;

  @NonNull
  public final View mRlRegion;

  @NonNull
  public final View mRlSkinTone;

  /**
   * Widget from the app's own widget package.
   */
  @NonNull
  public final TipView mTipView;

  @NonNull
  public final TextView mTvBirthDay;

  @NonNull
  public final TextView mTvBirthDayLabel;

  @NonNull
  public final TextView mTvGender;

  @NonNull
  public final TextView mTvGenderLabel;

  /**
   * The nickname is an EditText rather than a TextView like the other values, so it can be edited
   * in place.
   */
  @NonNull
  public final EditText mTvNickName;

  @NonNull
  public final TextView mTvNickNameLabel;

  @NonNull
  public final TextView mTvRace;

  @NonNull
  public final TextView mTvRaceLabel;

  @NonNull
  public final TextView mTvRegion;

  @NonNull
  public final TextView mTvRegionLabel;

  @NonNull
  public final TextView mTvSkinTone;

  @NonNull
  public final TextView mTvSkinToneLabel;

  /**
   * Each view is stored as given. The subclass must pass the views in this exact order; most share
   * the type TextView, so a swapped pair would compile and bind the wrong view.
   */
  protected ActivityAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout mContentLayout, View mIbtnBack, ImageView mIvAvatar, ImageView mIvFinish, View mRlAccountManager, View mRlBirthDay, View mRlGender, View mRlRace, View mRlRegion, View mRlSkinTone, TipView mTipView, TextView mTvBirthDay, TextView mTvBirthDayLabel, TextView mTvGender, TextView mTvGenderLabel, EditText mTvNickName, TextView mTvNickNameLabel, TextView mTvRace, TextView mTvRaceLabel, TextView mTvRegion, TextView mTvRegionLabel, TextView mTvSkinTone, TextView mTvSkinToneLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mContentLayout = mContentLayout;
    this.mIbtnBack = mIbtnBack;
    this.mIvAvatar = mIvAvatar;
    this.mIvFinish = mIvFinish;
    this.mRlAccountManager = mRlAccountManager;
    this.mRlBirthDay = mRlBirthDay;
    this.mRlGender = mRlGender;
    this.mRlRace = mRlRace;
    this.mRlRegion = mRlRegion;
    this.mRlSkinTone = mRlSkinTone;
    this.mTipView = mTipView;
    this.mTvBirthDay = mTvBirthDay;
    this.mTvBirthDayLabel = mTvBirthDayLabel;
    this.mTvGender = mTvGender;
    this.mTvGenderLabel = mTvGenderLabel;
    this.mTvNickName = mTvNickName;
    this.mTvNickNameLabel = mTvNickNameLabel;
    this.mTvRace = mTvRace;
    this.mTvRaceLabel = mTvRaceLabel;
    this.mTvRegion = mTvRegion;
    this.mTvRegionLabel = mTvRegionLabel;
    this.mTvSkinTone = mTvSkinTone;
    this.mTvSkinToneLabel = mTvSkinToneLabel;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_info, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent layout params.
   */
  @NonNull
  public static ActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_info, null, false);
  }

  /**
   * Binds a view hierarchy already inflated from this layout, using the default binding component
   * set on DataBindingUtil.
   */
  public static ActivityAccountInfoBinding bind(@NonNull View view) {
    return (ActivityAccountInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_account_info);
  }
}
