/*
 * Declares the binding type for the view_process_share_link layout, which exposes no view fields
 * and no variables. Its static inflate and bind methods route through DataBindingUtil with that
 * layout id and return the result as this type, so callers get an object tied to the root view
 * only.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/view_process_share_link (the views the code uses). */
public abstract class ViewProcessShareLinkBinding extends ViewDataBinding {
  /**
   * _localFieldCount is forwarded as given; the subclass passes 0.
   */
  protected ViewProcessShareLinkBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot requires a non-null root to add the view to.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.view_process_share_link, root, attachToRoot);
  }

  @NonNull
  public static ViewProcessShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.view_process_share_link, null, false);
  }

  public static ViewProcessShareLinkBinding bind(@NonNull View view) {
    // Binds an already inflated view through the default component.
    return (ViewProcessShareLinkBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.view_process_share_link);
  }
}
