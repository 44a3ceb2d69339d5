/*
 * Binding base for the album preview screen. It exposes no view fields, only the root. Its static
 * inflate and bind methods go through DataBindingUtil with the activity_album_preview layout, so
 * callers get the binding the library registers for that layout.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/activity_album_preview (the views the code uses). */
public abstract class ActivityAlbumPreviewBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local field count, as there are no views to store.
   */
  protected ActivityAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_album_preview, root, attachToRoot);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_album_preview, null, false);
  }

  public static ActivityAlbumPreviewBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout using the default binding component.
    return (ActivityAlbumPreviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_album_preview);
  }
}
