/*
 * Defines the binding type for camera_bottom_controls, holding final references to three child
 * views. The subclass constructor fills them once, in parameter order, from its bindings array.
 * The static factories inflate or bind the layout through DataBindingUtil, which picks the
 * concrete subclass by layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/camera_bottom_controls (the views the code uses). */
public abstract class CameraBottomControlsBinding extends ViewDataBinding {
  /**
   * Filled from the view whose id is mIvAlbumNew, not an id named after this field.
   */
  @NonNull
  public final View albumButton;

  @NonNull
  public final View backCameraIndicator;

  @NonNull
  public final FrameLayout cameraControlLayout;

  /**
   * The view parameters must keep the subclass's slot order 1 to 3, since each argument is read
   * from a fixed array index.
   */
  protected CameraBottomControlsBinding(Object _bindingComponent, View _root, int _localFieldCount, View albumButton, View backCameraIndicator, FrameLayout cameraControlLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumButton = albumButton;
    this.backCameraIndicator = backCameraIndicator;
    this.cameraControlLayout = cameraControlLayout;
  }

  /**
   * Inflates with root as the parent so layout params fit it; attachToRoot true also adds the view
   * to root.
   */
  @NonNull
  public static CameraBottomControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_bottom_controls, root, attachToRoot);
  }

  /**
   * Null parent and false leave the returned root detached.
   */
  @NonNull
  public static CameraBottomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_bottom_controls, null, false);
  }

  /**
   * The layout id tells the shared mapper which concrete binding to build.
   */
  public static CameraBottomControlsBinding bind(@NonNull View view) {
    return (CameraBottomControlsBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_bottom_controls);
  }
}
