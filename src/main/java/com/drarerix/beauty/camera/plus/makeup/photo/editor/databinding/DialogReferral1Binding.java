/*
 * Typed access to the dialog_referral1 layout through the data binding runtime: each static
 * factory passes that layout id to DataBindingUtil or ViewDataBinding.bind and gets back the
 * concrete subclass.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_referral1 (the views the code uses). */
public abstract class DialogReferral1Binding extends ViewDataBinding {
  /**
   * Subclasses pass how many observable fields they track; DialogReferral1BindingImpl passes 0.
   */
  protected DialogReferral1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogReferral1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_referral1, root, attachToRoot);
  }

  @NonNull
  public static DialogReferral1Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_referral1, null, false);
  }

  /**
   * Uses the default DataBindingComponent and casts the result, so the view should be the root of
   * a dialog_referral1 layout.
   */
  public static DialogReferral1Binding bind(@NonNull View view) {
    return (DialogReferral1Binding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_referral1);
  }
}
