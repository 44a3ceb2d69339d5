/*
 * Exposes the views of the image quality screen as typed, non-null fields and offers static
 * factories that inflate that layout or attach to an existing view tree. The factories pass the
 * same layout resource to DataBindingUtil or ViewDataBinding.bind, and the concrete subclass
 * returned fills these fields in its constructor. Callers then read the fields directly instead of
 * looking views up by id. The class declares no variables, so nothing has to be set before the
 * views are used.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/activity_image_quality (the views the code uses). */
public abstract class ActivityImageQualityBinding extends ViewDataBinding {
  /**
   * Each quality level has a row, a label and a check view, and the higher and ultra levels also
   * have a divider; every field is final and is assigned once in the constructor.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final View higherCheck;

  @NonNull
  public final View higherDivider;

  @NonNull
  public final TextView higherLabel;

  @NonNull
  public final View higherRow;

  @NonNull
  public final View lowerCheck;

  @NonNull
  public final TextView lowerLabel;

  @NonNull
  public final View lowerRow;

  @NonNull
  public final View normalCheck;

  @NonNull
  public final TextView normalLabel;

  @NonNull
  public final View normalRow;

  @NonNull
  public final View ultraCheck;

  @NonNull
  public final View ultraDivider;

  @NonNull
  public final TextView ultraLabel;

  @NonNull
  public final View ultraRow;

  /**
   * Arguments arrive in the same order as the fields, and the count of locally observed fields is
   * passed straight to the superclass.
   */
  protected ActivityImageQualityBinding(Object _bindingComponent, View _root, int _localFieldCount, View backButton, View higherCheck, View higherDivider, TextView higherLabel, View higherRow, View lowerCheck, TextView lowerLabel, View lowerRow, View normalCheck, TextView normalLabel, View normalRow, View ultraCheck, View ultraDivider, TextView ultraLabel, View ultraRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.higherCheck = higherCheck;
    this.higherDivider = higherDivider;
    this.higherLabel = higherLabel;
    this.higherRow = higherRow;
    this.lowerCheck = lowerCheck;
    this.lowerLabel = lowerLabel;
    this.lowerRow = lowerRow;
    this.normalCheck = normalCheck;
    this.normalLabel = normalLabel;
    this.normalRow = normalRow;
    this.ultraCheck = ultraCheck;
    this.ultraDivider = ultraDivider;
    this.ultraLabel = ultraLabel;
    this.ultraRow = ultraRow;
  }

  @NonNull
  public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_image_quality, root, attachToRoot);
  }

  @NonNull
  public static ActivityImageQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_image_quality, null, false);
  }

  /**
   * The layout id selects which binding class the library builds for the view, which is what makes
   * the cast valid.
   */
  public static ActivityImageQualityBinding bind(@NonNull View view) {
    return (ActivityImageQualityBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_image_quality);
  }
}
