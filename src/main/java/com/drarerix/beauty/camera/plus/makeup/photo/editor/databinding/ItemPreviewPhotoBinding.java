/*
 * Gives item_preview_photo a typed binding: inflate builds the view tree with its binding, and
 * bind attaches one to an existing view, both through DataBindingUtil and that layout id. No view
 * fields are declared, so views are reached from getRoot().
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/item_preview_photo (the views the code uses). */
public abstract class ItemPreviewPhotoBinding extends ViewDataBinding {
  protected ItemPreviewPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only provides layout parameters.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_preview_photo, root, attachToRoot);
  }

  @NonNull
  public static ItemPreviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_preview_photo, null, false);
  }

  public static ItemPreviewPhotoBinding bind(@NonNull View view) {
    // Casts the binding that DataBindingUtil builds for item_preview_photo, using the default
    // component, which may be null.
    return (ItemPreviewPhotoBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_preview_photo);
  }
}
