/*
 * Defines the binding type for camera_switch_tab, holding final references to three child views.
 * The subclass constructor fills them once, in parameter order, from its bindings array. The
 * static factories inflate or bind the layout through DataBindingUtil by layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/camera_switch_tab (the views the code uses). */
public abstract class CameraSwitchTabBinding extends ViewDataBinding {
  /**
   * Filled from the view with id left_button, slot 1 in the subclass map.
   */
  @NonNull
  public final View leftButton;

  @NonNull
  public final View rightButton;

  /**
   * Filled from the view with id switch_mode_button, slot 3.
   */
  @NonNull
  public final View switchModeButton;

  /**
   * The three view parameters must stay in slot order 1 to 3, because the subclass passes them by
   * fixed array index.
   */
  protected CameraSwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount, View leftButton, View rightButton, View switchModeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.switchModeButton = switchModeButton;
  }

  @NonNull
  public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_switch_tab, root, attachToRoot);
  }

  /**
   * Null parent and false return the root detached.
   */
  @NonNull
  public static CameraSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_switch_tab, null, false);
  }

  /**
   * The layout id tells the shared mapper which concrete binding to create.
   */
  public static CameraSwitchTabBinding bind(@NonNull View view) {
    return (CameraSwitchTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_switch_tab);
  }
}
