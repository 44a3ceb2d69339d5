/*
 * Defines the binding type for the camera_mvp_activity layout, which exposes no child views. Each
 * static factory passes that layout id to DataBindingUtil, which returns the concrete subclass
 * cast to this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/camera_mvp_activity (the views the code uses). */
public abstract class CameraMvpActivityBinding extends ViewDataBinding {
  protected CameraMvpActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with root as the parent so layout params fit it; attachToRoot true also adds the view
   * to root.
   */
  @NonNull
  public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_mvp_activity, root, attachToRoot);
  }

  /**
   * A null parent and false leave the view detached, with its params not resolved against a
   * container.
   */
  @NonNull
  public static CameraMvpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_mvp_activity, null, false);
  }

  /**
   * The layout id lets the shared mapper build this layout's concrete class.
   */
  public static CameraMvpActivityBinding bind(@NonNull View view) {
    return (CameraMvpActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_mvp_activity);
  }
}
