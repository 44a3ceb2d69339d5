/*
 * Declares the binding type for layout_batch_edit_switch_tab and holds three views from it: an
 * indicator and two StrokeTextView labels. The subclass resolves those views and passes them to
 * the protected constructor, while the static inflate and bind methods create instances through
 * DataBindingUtil for this layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.comic.widget.StrokeTextView;

/** Hand-written binding of layout/layout_batch_edit_switch_tab (the views the code uses). */
public abstract class LayoutBatchEditSwitchTabBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final StrokeTextView tvFilter;

  @NonNull
  public final StrokeTextView tvOneKey;

  /**
   * The subclass fills these parameters from its binding array, in the order indicator, tvFilter,
   * tvOneKey, which is slots 1, 2 and 3.
   */
  protected LayoutBatchEditSwitchTabBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicator, StrokeTextView tvFilter, StrokeTextView tvOneKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.tvFilter = tvFilter;
    this.tvOneKey = tvOneKey;
  }

  /**
   * DataBindingUtil returns the binding registered for this layout, typed as this class.
   */
  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit_switch_tab, root, attachToRoot);
  }

  /**
   * Uses a null parent and no attach, so the caller adds the root view itself.
   */
  @NonNull
  public static LayoutBatchEditSwitchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit_switch_tab, null, false);
  }

  /**
   * Fails with ClassCastException if the view's registered binding is not this type.
   */
  public static LayoutBatchEditSwitchTabBinding bind(@NonNull View view) {
    return (LayoutBatchEditSwitchTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.layout_batch_edit_switch_tab);
  }
}
