/*
 * Exposes the item_makeup_item layout as a typed binding without view fields. inflate creates the
 * view tree and its binding, and bind attaches a binding to a view that is already inflated, both
 * through DataBindingUtil with the same layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/item_makeup_item (the views the code uses). */
public abstract class ItemMakeupItemBinding extends ViewDataBinding {
  protected ItemMakeupItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is accepted; the view then stays detached whatever attachToRoot says.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_item, root, attachToRoot);
  }

  @NonNull
  public static ItemMakeupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with a null parent and no attaching.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_item, null, false);
  }

  public static ItemMakeupItemBinding bind(@NonNull View view) {
    return (ItemMakeupItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_item);
  }
}
