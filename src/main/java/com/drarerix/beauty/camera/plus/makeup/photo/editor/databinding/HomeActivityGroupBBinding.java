/*
 * Supplies the typed binding for the home_activity_group_b layout: inflate creates the views
 * through DataBindingUtil and can attach them to a parent, and bind wraps an existing view with
 * the default component. There are no view fields, so callers work with the root.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/home_activity_group_b (the views the code uses). */
public abstract class HomeActivityGroupBBinding extends ViewDataBinding {
  protected HomeActivityGroupBBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.home_activity_group_b, root, attachToRoot);
  }

  @NonNull
  public static HomeActivityGroupBBinding inflate(@NonNull LayoutInflater inflater) {
    // A tree built this way has no parent, so the caller must attach the root itself.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.home_activity_group_b, null, false);
  }

  public static HomeActivityGroupBBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the returned binding belongs to another class.
    return (HomeActivityGroupBBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.home_activity_group_b);
  }
}
