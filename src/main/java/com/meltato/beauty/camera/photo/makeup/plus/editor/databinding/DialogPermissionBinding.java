package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes only the allow button and the description text.
 */
public abstract class DialogPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button dialogPermissionBtnAllow;

  @NonNull
  public final TextView dialogPermissionTvDes;

  public DialogPermissionBinding(Object _bindingComponent, View _root,
      Button dialogPermissionBtnAllow, TextView dialogPermissionTvDes) {
    super(_bindingComponent, _root, 0);
    this.dialogPermissionBtnAllow = dialogPermissionBtnAllow;
    this.dialogPermissionTvDes = dialogPermissionTvDes;
  }
}
