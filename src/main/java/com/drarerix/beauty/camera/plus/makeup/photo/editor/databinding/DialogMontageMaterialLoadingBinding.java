/*
 * Declares the binding for dialog_montage_material_loading. It exposes four views, a cancel view,
 * an image container, a picture view and a Lottie loading animation, as public final fields. The
 * subclass fills those fields from id lookups and passes them up through the constructor. Callers
 * obtain instances with inflate or bind.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/** Hand-written binding of layout/dialog_montage_material_loading (the views the code uses). */
public abstract class DialogMontageMaterialLoadingBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers can set click listeners or visibility on it but get no
   * widget-specific API.
   */
  @NonNull
  public final View btnCancel;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView ivPicture;

  /**
   * The LottieAnimationView inside the layout; this binding does not start or stop it, so callers
   * control playback.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  /**
   * Assigns the four views once; they stay fixed for the binding's lifetime because the fields are
   * final.
   */
  protected DialogMontageMaterialLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnCancel, FrameLayout imageLayout, ImageView ivPicture, LottieAnimationView loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.imageLayout = imageLayout;
    this.ivPicture = ivPicture;
    this.loadingAnimation = loadingAnimation;
  }

  /**
   * The returned binding's view fields are already filled, since the subclass constructor resolves
   * them during inflation.
   */
  @NonNull
  public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_material_loading, root, attachToRoot);
  }

  @NonNull
  public static DialogMontageMaterialLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_material_loading, null, false);
  }

  public static DialogMontageMaterialLoadingBinding bind(@NonNull View view) {
    return (DialogMontageMaterialLoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_montage_material_loading);
  }
}
