/*
 * Declares the binding type for layout_batch_edit, which exposes no view fields. Its static
 * inflate and bind methods get an instance through DataBindingUtil, which builds the binding
 * registered for that layout id and returns it as this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/layout_batch_edit (the views the code uses). */
public abstract class LayoutBatchEditBinding extends ViewDataBinding {
  /**
   * Forwards the local field count from the subclass unchanged; LayoutBatchEditBindingImpl passes
   * 0.
   */
  protected LayoutBatchEditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutBatchEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit, root, attachToRoot);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static LayoutBatchEditBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit, null, false);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component; the cast throws
   * ClassCastException if the registered binding is of another type.
   */
  public static LayoutBatchEditBinding bind(@NonNull View view) {
    return (LayoutBatchEditBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit);
  }
}
