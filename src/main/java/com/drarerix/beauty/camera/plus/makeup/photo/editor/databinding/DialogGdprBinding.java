/*
 * Provides typed access to the dialog_gdpr layout. inflate builds it and bind wraps an existing
 * root, both through DataBindingUtil. The binding holds no views or variables, and its subclass
 * only tracks whether a rebind is pending.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_gdpr (the views the code uses). */
public abstract class DialogGdprBinding extends ViewDataBinding {
  /**
   * Forwards to the base constructor; the subclass passes 0 observed fields.
   */
  protected DialogGdprBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Returns the binding for the newly inflated dialog_gdpr view, attaching it to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_gdpr, root, attachToRoot);
  }

  @NonNull
  public static DialogGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_gdpr, null, false);
  }

  /**
   * Binds with the default component; the view should come from dialog_gdpr for the cast to hold.
   */
  public static DialogGdprBinding bind(@NonNull View view) {
    return (DialogGdprBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_gdpr);
  }
}
