/*
 * Holds the gradient layout's GradientView and its guideLayout FrameLayout as final fields that a
 * subclass supplies. Static inflate and bind methods go through the data binding library with the
 * gradient layout id. Inflating with only an inflater gives a detached tree that the caller must
 * attach.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.widget.GradientView;

/** Hand-written binding of layout/gradient (the views the code uses). */
public abstract class GradientBinding extends ViewDataBinding {
  @NonNull
  public final GradientView gradientView;

  @NonNull
  public final FrameLayout guideLayout;

  /**
   * The parameter order here, GradientView then FrameLayout, is the order in which the subclass
   * passes its cast slots.
   */
  protected GradientBinding(Object _bindingComponent, View _root, int _localFieldCount, GradientView gradientView, FrameLayout guideLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradientView = gradientView;
    this.guideLayout = guideLayout;
  }

  @NonNull
  public static GradientBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.gradient, root, attachToRoot);
  }

  @NonNull
  public static GradientBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.gradient, null, false);
  }

  public static GradientBinding bind(@NonNull View view) {
    // The result is cast to GradientBinding, so a binding of another class for this view throws
    // ClassCastException.
    return (GradientBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.gradient);
  }
}
