/*
 * Exposes the three settings text views (feedback, rate, share app) as fields set by a subclass
 * constructor, with no observed fields registered.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView fragmentSettingBtnFeedBack;

  @NonNull
  public final TextView fragmentSettingBtnRate;

  @NonNull
  public final TextView fragmentSettingBtnShareApp;

  /**
   * The arguments come in the order feedback, rate, share; the subclass passes slots 3, 1 and 2 in
   * that order.
   */
  public FragmentSettingBinding(Object _bindingComponent, View _root,
      TextView fragmentSettingBtnFeedBack, TextView fragmentSettingBtnRate,
      TextView fragmentSettingBtnShareApp) {
    super(_bindingComponent, _root, 0);
    this.fragmentSettingBtnFeedBack = fragmentSettingBtnFeedBack;
    this.fragmentSettingBtnRate = fragmentSettingBtnRate;
    this.fragmentSettingBtnShareApp = fragmentSettingBtnShareApp;
  }
}
