/*
 * Typed factories for the dialog_skin_tone layout: inflate creates a new view tree and bind wraps
 * an existing one, and both defer to the data binding runtime, keyed by that layout id, to build
 * the concrete subclass.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_skin_tone (the views the code uses). */
public abstract class DialogSkinToneBinding extends ViewDataBinding {
  protected DialogSkinToneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout params.
   */
  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_skin_tone, root, attachToRoot);
  }

  @NonNull
  public static DialogSkinToneBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_skin_tone, null, false);
  }

  /**
   * The cast assumes the view was inflated from dialog_skin_tone.
   */
  public static DialogSkinToneBinding bind(@NonNull View view) {
    return (DialogSkinToneBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_skin_tone);
  }
}
