/*
 * Typed binding for the item_makeup_group layout that declares no view fields. Its static inflate
 * and bind methods resolve the layout id through DataBindingUtil and return the library's binding
 * as this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/item_makeup_group (the views the code uses). */
public abstract class ItemMakeupGroupBinding extends ViewDataBinding {
  protected ItemMakeupGroupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root;
    // otherwise it stays detached.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_group, root, attachToRoot);
  }

  @NonNull
  public static ItemMakeupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_group, null, false);
  }

  public static ItemMakeupGroupBinding bind(@NonNull View view) {
    // Casts whatever binding DataBindingUtil produces for this layout id, using the default
    // component, which may be null.
    return (ItemMakeupGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_makeup_group);
  }
}
