/*
 * Exposes the rating bar and submit text of the rate-app dialog layout, both set by a subclass
 * constructor. A static inflate for R.layout.dialog_rate_app returns the binding with its root
 * attached to no parent.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating.ScaleRatingBar;

public abstract class DialogRateAppBinding extends ViewDataBinding {
  @NonNull
  public final ScaleRatingBar dialogRateRating;

  @NonNull
  public final TextView dialogRateTvSubmit;

  public DialogRateAppBinding(Object _bindingComponent, View _root,
      ScaleRatingBar dialogRateRating, TextView dialogRateTvSubmit) {
    // No observable fields are registered, hence the 0.
    super(_bindingComponent, _root, 0);
    this.dialogRateRating = dialogRateRating;
    this.dialogRateTvSubmit = dialogRateTvSubmit;
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_rate_app, null, false);
  }
}
