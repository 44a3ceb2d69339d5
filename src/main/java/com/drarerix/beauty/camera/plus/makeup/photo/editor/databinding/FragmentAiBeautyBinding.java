/*
 * Typed factories for the fragment_ai_beauty layout: inflate creates the view tree, optionally
 * attaching it to a parent, and bind wraps an existing root; all three route through the data
 * binding runtime, which builds the concrete subclass.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_ai_beauty (the views the code uses). */
public abstract class FragmentAiBeautyBinding extends ViewDataBinding {
  /**
   * Receives the subclass's observable field count; FragmentAiBeautyBindingImpl passes 0.
   */
  protected FragmentAiBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAiBeautyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_beauty, root, attachToRoot);
  }

  @NonNull
  public static FragmentAiBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_beauty, null, false);
  }

  /**
   * Uses DataBindingUtil's default component and casts, so the view should be a fragment_ai_beauty
   * root.
   */
  public static FragmentAiBeautyBinding bind(@NonNull View view) {
    return (FragmentAiBeautyBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_ai_beauty);
  }
}
