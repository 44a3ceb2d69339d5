/*
 * Defines the binding type for the camera_beauty_activity layout, which exposes no child views.
 * Each static factory gives that layout id to DataBindingUtil, which returns the matching concrete
 * subclass cast to this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/camera_beauty_activity (the views the code uses). */
public abstract class CameraBeautyActivityBinding extends ViewDataBinding {
  protected CameraBeautyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates under root so the view's layout params are resolved against it; attachToRoot true
   * adds the view to root as well.
   */
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_beauty_activity, root, attachToRoot);
  }

  /**
   * With a null parent and false, the view is returned detached and its params are not fitted to a
   * container.
   */
  @NonNull
  public static CameraBeautyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_beauty_activity, null, false);
  }

  /**
   * Passing the layout id lets the shared mapper construct this layout's concrete class.
   */
  public static CameraBeautyActivityBinding bind(@NonNull View view) {
    return (CameraBeautyActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_beauty_activity);
  }
}
