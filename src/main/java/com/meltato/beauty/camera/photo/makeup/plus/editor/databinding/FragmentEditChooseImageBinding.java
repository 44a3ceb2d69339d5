/*
 * Base binding for a layout with no exposed views or variables; it only passes the root and zero
 * observed fields to ViewDataBinding.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentEditChooseImageBinding extends ViewDataBinding {
  public FragmentEditChooseImageBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
