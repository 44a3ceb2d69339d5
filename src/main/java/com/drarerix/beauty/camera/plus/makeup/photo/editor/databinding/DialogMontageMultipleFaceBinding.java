/*
 * Offers a typed binding for the dialog_montage_multiple_face layout with no view fields or
 * variables. Static inflate builds the layout, and bind wraps an existing root, both via
 * DataBindingUtil. The concrete class DataBindingUtil creates carries only a dirty flag.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_montage_multiple_face (the views the code uses). */
public abstract class DialogMontageMultipleFaceBinding extends ViewDataBinding {
  /**
   * The subclass passes 0, since this layout has nothing to observe.
   */
  protected DialogMontageMultipleFaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Delegates to DataBindingUtil with this layout's id, the optional parent and the attach choice.
   */
  @NonNull
  public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_multiple_face, root, attachToRoot);
  }

  @NonNull
  public static DialogMontageMultipleFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_multiple_face, null, false);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component, and casts the
   * result to this type.
   */
  public static DialogMontageMultipleFaceBinding bind(@NonNull View view) {
    return (DialogMontageMultipleFaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_multiple_face);
  }
}
