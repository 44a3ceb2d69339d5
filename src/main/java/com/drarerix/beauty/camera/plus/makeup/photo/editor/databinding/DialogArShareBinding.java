/*
 * Gives the dialog_ar_share layout a typed entry point. The two inflate methods build the views
 * through DataBindingUtil, bind wraps a view that is already inflated, and the subclass
 * DataBindingUtil creates for this layout does the binding work.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_ar_share (the views the code uses). */
public abstract class DialogArShareBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * 0.
   */
  protected DialogArShareBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, a non-null parent only supplies layout params; with true, the
   * inflated root is also added to that parent.
   */
  @NonNull
  public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ar_share, root, attachToRoot);
  }

  @NonNull
  public static DialogArShareBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ar_share, null, false);
  }

  /**
   * The view is expected to be the root of a dialog_ar_share layout, because the result is cast to
   * this type.
   */
  public static DialogArShareBinding bind(@NonNull View view) {
    return (DialogArShareBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_ar_share);
  }
}
