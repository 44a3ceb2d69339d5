/*
 * Provides inflate and bind entry points for the beauty_effect_new_fragment layout and declares no
 * view fields. Each method hands the layout id to DataBindingUtil. Callers reach the views only
 * through the root of the returned binding.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/beauty_effect_new_fragment (the views the code uses). */
public abstract class BeautyEffectNewFragmentBinding extends ViewDataBinding {
  protected BeautyEffectNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree joins root; with false, root only shapes the layout
    // parameters.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_effect_new_fragment, root, attachToRoot);
  }

  @NonNull
  public static BeautyEffectNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_effect_new_fragment, null, false);
  }

  public static BeautyEffectNewFragmentBinding bind(@NonNull View view) {
    // Casts the binding found or created for the view with the default component, so the view must
    // belong to this layout.
    return (BeautyEffectNewFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.beauty_effect_new_fragment);
  }
}
