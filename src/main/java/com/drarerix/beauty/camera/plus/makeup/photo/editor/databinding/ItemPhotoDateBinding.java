/*
 * Typed binding for the item_photo_date layout with no view fields. The static inflate and bind
 * methods pass that layout id to DataBindingUtil and return its binding cast to this class.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/item_photo_date (the views the code uses). */
public abstract class ItemPhotoDateBinding extends ViewDataBinding {
  protected ItemPhotoDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // ItemPhotoDateBindingImpl passes 0 here, so the base class watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_date, root, attachToRoot);
  }

  @NonNull
  public static ItemPhotoDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and attachToRoot false, so the
    // view is returned detached.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_date, null, false);
  }

  public static ItemPhotoDateBinding bind(@NonNull View view) {
    return (ItemPhotoDateBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_photo_date);
  }
}
