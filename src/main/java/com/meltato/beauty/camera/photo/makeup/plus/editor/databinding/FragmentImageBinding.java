/*
 * Base binding whose one exposed view is an ImageView, stored by the subclass constructor; it
 * registers no observable fields.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentImageImageView;

  public FragmentImageBinding(Object _bindingComponent, View _root,
      ImageView fragmentImageImageView) {
    super(_bindingComponent, _root, 0);
    this.fragmentImageImageView = fragmentImageImageView;
  }
}
