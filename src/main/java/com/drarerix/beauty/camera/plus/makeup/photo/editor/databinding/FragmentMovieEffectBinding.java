/*
 * Gives the fragment_movie_effect layout typed inflate and bind factories, each delegating to the
 * data binding library with that layout id. With no view fields declared, the binding offers only
 * what ViewDataBinding itself provides, such as the root.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_movie_effect (the views the code uses). */
public abstract class FragmentMovieEffectBinding extends ViewDataBinding {
  protected FragmentMovieEffectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_movie_effect, root, attachToRoot);
  }

  @NonNull
  public static FragmentMovieEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToRoot false.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_movie_effect, null, false);
  }

  public static FragmentMovieEffectBinding bind(@NonNull View view) {
    // The cast throws ClassCastException when the returned binding is of another class.
    return (FragmentMovieEffectBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_movie_effect);
  }
}
