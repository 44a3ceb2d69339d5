/*
 * Exposes inflate and bind entry points for the ai_beauty_container_layout layout, with no view
 * fields. Both paths go through DataBindingUtil with that layout id, so callers get a binding
 * whose only useful member is the root view inherited from ViewDataBinding.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/ai_beauty_container_layout (the views the code uses). */
public abstract class AiBeautyContainerLayoutBinding extends ViewDataBinding {
  protected AiBeautyContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AiBeautyContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters; with true, the inflated tree
    // is added to root.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ai_beauty_container_layout, root, attachToRoot);
  }

  @NonNull
  public static AiBeautyContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ai_beauty_container_layout, null, false);
  }

  public static AiBeautyContainerLayoutBinding bind(@NonNull View view) {
    // Uses the default binding component and casts the result, so the view must come from this
    // layout.
    return (AiBeautyContainerLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.ai_beauty_container_layout);
  }
}
