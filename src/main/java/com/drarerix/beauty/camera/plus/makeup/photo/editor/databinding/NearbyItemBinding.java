/*
 * Declares the binding type for nearby_item, which exposes no view fields. The static inflate and
 * bind methods get an instance from DataBindingUtil for that layout id and return it as this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/nearby_item (the views the code uses). */
public abstract class NearbyItemBinding extends ViewDataBinding {
  /**
   * Forwards the local field count, which is 0 from the concrete subclass.
   */
  protected NearbyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The generic result of DataBindingUtil.inflate is typed as this class.
   */
  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.nearby_item, root, attachToRoot);
  }

  /**
   * Uses no parent and no attach, so the caller places the root view itself.
   */
  @NonNull
  public static NearbyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.nearby_item, null, false);
  }

  /**
   * Binds an existing view of this layout with the default component.
   */
  public static NearbyItemBinding bind(@NonNull View view) {
    return (NearbyItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.nearby_item);
  }
}
