/*
 * Gives typed access to the filter_iap_dialog layout; each factory passes that layout id to
 * DataBindingUtil or ViewDataBinding.bind, and the runtime returns the concrete subclass cast to
 * this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/filter_iap_dialog (the views the code uses). */
public abstract class FilterIapDialogBinding extends ViewDataBinding {
  /**
   * The subclass passes its observable field count here; the Impl passes 0.
   */
  protected FilterIapDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.filter_iap_dialog, root, attachToRoot);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the caller is responsible for attaching
   * the returned root.
   */
  @NonNull
  public static FilterIapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.filter_iap_dialog, null, false);
  }

  /**
   * Uses the default component; the view should be a filter_iap_dialog root.
   */
  public static FilterIapDialogBinding bind(@NonNull View view) {
    return (FilterIapDialogBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.filter_iap_dialog);
  }
}
