/*
 * Wraps the fragment_moving_average layout in a typed binding: the inflate overloads build it
 * through DataBindingUtil, and bind attaches to an inflated view using the default component. It
 * declares no fields, so the root is its only view.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_moving_average (the views the code uses). */
public abstract class FragmentMovingAverageBinding extends ViewDataBinding {
  protected FragmentMovingAverageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The result type is inferred from DataBindingUtil's generic return, so no cast is written
    // here.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_moving_average, root, attachToRoot);
  }

  @NonNull
  public static FragmentMovingAverageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_moving_average, null, false);
  }

  public static FragmentMovingAverageBinding bind(@NonNull View view) {
    return (FragmentMovingAverageBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_moving_average);
  }
}
