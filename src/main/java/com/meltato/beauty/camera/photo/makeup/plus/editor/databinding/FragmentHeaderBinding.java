/*
 * Holds direct references to the header layout's views without data binding. bind looks up each
 * view by id under a ConstraintLayout root, and inflate creates the layout and then calls bind.
 * The root, the header container, the background, the title, the back and right images and the
 * back wrapper are kept as fields for callers to set up.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class FragmentHeaderBinding implements ViewBinding {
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the root take its layout parameters from parent
    // without being added to it. The view is added only in the branch below, when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeaderBinding bind(@NonNull View rootView) {
    // The root is cast to ConstraintLayout, so binding a root of any other type throws
    // ClassCastException. Each remaining view comes from findViewById, whose result type is
    // inferred from the matching constructor parameter.
    return new FragmentHeaderBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.baseHeaderBackground),
        rootView.findViewById(R.id.headerContainer), rootView.findViewById(R.id.headerTitle),
        rootView.findViewById(R.id.imgHeaderBack), rootView.findViewById(R.id.imgHeaderRight),
        rootView.findViewById(R.id.rlHeaderBack));
  }
}
