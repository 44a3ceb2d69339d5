/*
 * Typed entry points for the feature_dialog_scrore layout: inflate builds a new view tree and bind
 * adopts an existing one, both through the data binding runtime keyed by that layout id, which
 * returns the concrete subclass.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/feature_dialog_scrore (the views the code uses). */
public abstract class FeatureDialogScroreBinding extends ViewDataBinding {
  /**
   * The field count tells the base binding how many observable slots to keep; the Impl passes 0.
   */
  protected FeatureDialogScroreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only informs layout params and the caller must attach the view.
   */
  @NonNull
  public static FeatureDialogScroreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.feature_dialog_scrore, root, attachToRoot);
  }

  @NonNull
  public static FeatureDialogScroreBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.feature_dialog_scrore, null, false);
  }

  public static FeatureDialogScroreBinding bind(@NonNull View view) {
    return (FeatureDialogScroreBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.feature_dialog_scrore);
  }
}
