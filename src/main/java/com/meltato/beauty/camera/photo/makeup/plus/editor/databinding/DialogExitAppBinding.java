/*
 * Declares the view fields for the exit-app dialog layout: an ads container, a native ad view, an
 * exit image and four text views, all passed in by a subclass constructor. A static inflate builds
 * the binding for R.layout.dialog_exit_app.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public abstract class DialogExitAppBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dialogExitAdsContainer;

  @NonNull
  public final ImageView dialogExitImgExit;

  @NonNull
  public final View dialogExitNativeAds;

  @NonNull
  public final TextView dialogExitTvContinue;

  @NonNull
  public final TextView dialogExitTvDes;

  @NonNull
  public final TextView dialogExitTvExit;

  @NonNull
  public final TextView dialogExitTvTitle;

  public DialogExitAppBinding(Object _bindingComponent, View _root,
      RelativeLayout dialogExitAdsContainer, ImageView dialogExitImgExit, View dialogExitNativeAds,
      TextView dialogExitTvContinue, TextView dialogExitTvDes, TextView dialogExitTvExit,
      TextView dialogExitTvTitle) {
    // Passing 0 means this layout tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.dialogExitAdsContainer = dialogExitAdsContainer;
    this.dialogExitImgExit = dialogExitImgExit;
    this.dialogExitNativeAds = dialogExitNativeAds;
    this.dialogExitTvContinue = dialogExitTvContinue;
    this.dialogExitTvDes = dialogExitTvDes;
    this.dialogExitTvExit = dialogExitTvExit;
    this.dialogExitTvTitle = dialogExitTvTitle;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and no attach leaves the root detached, so the caller must
    // place it in a window or view.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_exit_app, null, false);
  }
}
