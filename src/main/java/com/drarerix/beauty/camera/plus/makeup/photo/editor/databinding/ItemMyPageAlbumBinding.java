/*
 * Typed binding for the item_my_page_album layout. inflate and bind hand that layout id to
 * DataBindingUtil and cast the result, and since no view fields are declared, the caller works
 * from getRoot().
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/item_my_page_album (the views the code uses). */
public abstract class ItemMyPageAlbumBinding extends ViewDataBinding {
  protected ItemMyPageAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is the number of observable fields the base class watches; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_my_page_album, root, attachToRoot);
  }

  @NonNull
  public static ItemMyPageAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_my_page_album, null, false);
  }

  public static ItemMyPageAlbumBinding bind(@NonNull View view) {
    // The cast assumes the binding DataBindingUtil creates for this layout id is an
    // ItemMyPageAlbumBinding.
    return (ItemMyPageAlbumBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_my_page_album);
  }
}
