package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A plain view holder with no dirty flags or rebinds. rootView is the header layout's
 * ConstraintLayout.
 */
public final class FragmentHeaderBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View baseHeaderBackground;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imgHeaderBack;

  @NonNull
  public final ImageView imgHeaderRight;

  @NonNull
  public final RelativeLayout rlHeaderBack;

  /**
   * Every view must be non-null. The constructor stores them as given and does no lookup.
   */
  public FragmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View baseHeaderBackground, @NonNull ConstraintLayout headerContainer,
      @NonNull TextView headerTitle, @NonNull ImageView imgHeaderBack,
      @NonNull ImageView imgHeaderRight, @NonNull RelativeLayout rlHeaderBack) {
    this.rootView = rootView;
    this.baseHeaderBackground = baseHeaderBackground;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.imgHeaderBack = imgHeaderBack;
    this.imgHeaderRight = imgHeaderRight;
    this.rlHeaderBack = rlHeaderBack;
  }
}
