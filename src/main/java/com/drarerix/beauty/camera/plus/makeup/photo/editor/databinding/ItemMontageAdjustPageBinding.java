/*
 * Typed binding for the item_montage_adjust_page layout that holds final references to thirteen
 * child views. These are a done view plus three sets named First, Second and Third, each with a
 * container view, an OriginSeekBar, a title TextView and a value TextView. The subclass fills
 * every field once through the protected constructor, and callers obtain instances from inflate or
 * bind.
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
import com.elrovio.camera.widget.OriginSeekBar;

/** Hand-written binding of layout/item_montage_adjust_page (the views the code uses). */
public abstract class ItemMontageAdjustPageBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as setting click listeners or visibility are
   * reachable without a cast.
   */
  @NonNull
  public final View btnDone;

  @NonNull
  public final View layoutFirst;

  @NonNull
  public final View layoutSecond;

  @NonNull
  public final View layoutThird;

  /**
   * Must be an OriginSeekBar in the layout, or the subclass's cast throws ClassCastException when
   * the binding is built.
   */
  @NonNull
  public final OriginSeekBar sbFirst;

  @NonNull
  public final OriginSeekBar sbSecond;

  @NonNull
  public final OriginSeekBar sbThird;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvFirstValue;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvSecondValue;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final TextView tvThirdValue;

  /**
   * The parameter order must match the positional bindings[1] to bindings[13] casts in
   * ItemMontageAdjustPageBindingImpl. Swapping two parameters of the same type would still compile
   * but wire the wrong views.
   */
  protected ItemMontageAdjustPageBinding(Object _bindingComponent, View _root, int _localFieldCount, View btnDone, View layoutFirst, View layoutSecond, View layoutThird, OriginSeekBar sbFirst, OriginSeekBar sbSecond, OriginSeekBar sbThird, TextView tvFirstTitle, TextView tvFirstValue, TextView tvSecondTitle, TextView tvSecondValue, TextView tvThirdTitle, TextView tvThirdValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.sbFirst = sbFirst;
    this.sbSecond = sbSecond;
    this.sbThird = sbThird;
    this.tvFirstTitle = tvFirstTitle;
    this.tvFirstValue = tvFirstValue;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSecondValue = tvSecondValue;
    this.tvThirdTitle = tvThirdTitle;
    this.tvThirdValue = tvThirdValue;
  }

  @NonNull
  public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_montage_adjust_page, root, attachToRoot);
  }

  @NonNull
  public static ItemMontageAdjustPageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_montage_adjust_page, null, false);
  }

  public static ItemMontageAdjustPageBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, which may be null.
    return (ItemMontageAdjustPageBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.item_montage_adjust_page);
  }
}
