/*
 * Holds the allow button and description text of the permission dialog layout, both set by a
 * subclass constructor. A static inflate builds the binding for R.layout.dialog_permission with no
 * parent, so the caller must place the root.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public abstract class DialogPermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button dialogPermissionBtnAllow;

  @NonNull
  public final TextView dialogPermissionTvDes;

  public DialogPermissionBinding(Object _bindingComponent, View _root,
      Button dialogPermissionBtnAllow, TextView dialogPermissionTvDes) {
    // Passing 0 means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.dialogPermissionBtnAllow = dialogPermissionBtnAllow;
    this.dialogPermissionTvDes = dialogPermissionTvDes;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_permission, null, false);
  }
}
