/*
 * Offers static inflate and bind factories for the fragment_big_photo layout, each passing the
 * layout id to the data binding library and returning the result as this type. The class adds no
 * fields, so callers use the root from the base class.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_big_photo (the views the code uses). */
public abstract class FragmentBigPhotoBinding extends ViewDataBinding {
  /**
   * Protected so that only subclasses build it; the arguments pass straight to ViewDataBinding.
   */
  protected FragmentBigPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_big_photo, root, attachToRoot);
  }

  @NonNull
  public static FragmentBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_big_photo, null, false);
  }

  public static FragmentBigPhotoBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the binding built for the view is of another class.
    return (FragmentBigPhotoBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_big_photo);
  }
}
