/*
 * Gives callers three typed entry points to the fragment_beauty_body_face layout: two inflate
 * overloads that build the view tree through DataBindingUtil, and bind, which wraps a view that is
 * already inflated. No view fields are declared, so callers reach only the root that
 * ViewDataBinding itself exposes.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_beauty_body_face (the views the code uses). */
public abstract class FragmentBeautyBodyFaceBinding extends ViewDataBinding {
  /**
   * Only subclasses can construct it, and it hands the component, root and observable-field count
   * straight to ViewDataBinding.
   */
  protected FragmentBeautyBodyFaceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_body_face, root, attachToRoot);
  }

  @NonNull
  public static FragmentBeautyBodyFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToRoot false, so the view
    // is created detached and the caller must add the root to a parent itself.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_body_face, null, false);
  }

  public static FragmentBeautyBodyFaceBinding bind(@NonNull View view) {
    // The cast throws ClassCastException if the binding returned for this view is of another
    // class.
    return (FragmentBeautyBodyFaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_beauty_body_face);
  }
}
