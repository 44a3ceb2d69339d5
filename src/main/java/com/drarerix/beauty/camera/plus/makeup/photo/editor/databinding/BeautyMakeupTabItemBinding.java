/*
 * Defines the binding type for the beauty_makeup_tab_item layout, which exposes no child views.
 * Its static factories hand that layout id to DataBindingUtil, which creates the concrete subclass
 * and returns it cast to this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/beauty_makeup_tab_item (the views the code uses). */
public abstract class BeautyMakeupTabItemBinding extends ViewDataBinding {
  protected BeautyMakeupTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with root as the parent so layout params come from it; with attachToRoot true the
   * view is also added to root.
   */
  @NonNull
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_tab_item, root, attachToRoot);
  }

  /**
   * Passes a null parent and false, leaving the returned view detached with params not fitted to
   * any container.
   */
  @NonNull
  public static BeautyMakeupTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_tab_item, null, false);
  }

  /**
   * The layout id selects which concrete binding the shared mapper builds for the view.
   */
  public static BeautyMakeupTabItemBinding bind(@NonNull View view) {
    return (BeautyMakeupTabItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_makeup_tab_item);
  }
}
