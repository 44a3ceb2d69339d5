/*
 * Exposes the selfie confirm screen's views as typed, non-null fields and holds three nullable
 * Boolean variables for the layout: processing, showActions and showColorPlus. The views come from
 * a subclass constructor in declaration order. The variables are written through abstract setters
 * that the concrete binding implements and are read back through the plain getters here. Among the
 * views are the confirm image, labels, a save loading view and a switch, along with the edit, save
 * and share containers. Instances come from the inflate and bind factories, which are all tied to
 * the activity_selfieconfirm layout.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import com.elrovio.camera.widget.ConfirmImageView;
import com.norsato.comic.widget.StrokeTextView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.widget.SaveLoadingView;
import com.norsato.widget.SwitchButton;

/** Hand-written binding of layout/activity_selfieconfirm (the views the code uses, and its variables). */
public abstract class ActivitySelfieconfirmBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final SwitchButton colorPlusSwitch;

  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final TextView editIcon;

  @NonNull
  public final StrokeTextView editLabel;

  @NonNull
  public final View filterExplainView;

  @NonNull
  public final ConfirmImageView imageView;

  @NonNull
  public final FrameLayout makeupLayout;

  @NonNull
  public final FrameLayout optionsLayout;

  @NonNull
  public final FrameLayout saveContainer;

  @NonNull
  public final TextView saveIcon;

  @NonNull
  public final StrokeTextView saveLabel;

  @NonNull
  public final SaveLoadingView saveLoadingView;

  @NonNull
  public final FrameLayout shareContainer;

  @NonNull
  public final TextView shareIcon;

  @NonNull
  public final StrokeTextView shareLabel;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final FrameLayout tipsLayout;

  @NonNull
  public final View touchMask;

  /**
   * Holds the value of the processing variable; it starts null, getProcessing reads it, and writes
   * are left to the subclass setter.
   */
  @Nullable
  protected Boolean mProcessing;

  @Nullable
  protected Boolean mShowActions;

  @Nullable
  protected Boolean mShowColorPlus;

  protected ActivitySelfieconfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, View backButton, View bottomBar, SwitchButton colorPlusSwitch, FrameLayout editContainer, TextView editIcon, StrokeTextView editLabel, View filterExplainView, ConfirmImageView imageView, FrameLayout makeupLayout, FrameLayout optionsLayout, FrameLayout saveContainer, TextView saveIcon, StrokeTextView saveLabel, SaveLoadingView saveLoadingView, FrameLayout shareContainer, TextView shareIcon, StrokeTextView shareLabel, FrameLayout shareLayout, FrameLayout tipsLayout, View touchMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.colorPlusSwitch = colorPlusSwitch;
    this.editContainer = editContainer;
    this.editIcon = editIcon;
    this.editLabel = editLabel;
    this.filterExplainView = filterExplainView;
    this.imageView = imageView;
    this.makeupLayout = makeupLayout;
    this.optionsLayout = optionsLayout;
    this.saveContainer = saveContainer;
    this.saveIcon = saveIcon;
    this.saveLabel = saveLabel;
    this.saveLoadingView = saveLoadingView;
    this.shareContainer = shareContainer;
    this.shareIcon = shareIcon;
    this.shareLabel = shareLabel;
    this.shareLayout = shareLayout;
    this.tipsLayout = tipsLayout;
    this.touchMask = touchMask;
  }

  /**
   * Implemented by the concrete binding; the parameter is nullable, so null is an accepted value
   * distinct from false.
   */
  public abstract void setProcessing(@Nullable Boolean processing);

  @Nullable
  public Boolean getProcessing() {
    // Returns the stored field as it is, so callers must handle null as well as true and false.
    return mProcessing;
  }

  public abstract void setShowActions(@Nullable Boolean showActions);

  @Nullable
  public Boolean getShowActions() {
    return mShowActions;
  }

  /**
   * As with the other two variables, this class does not turn a null Boolean passed here into
   * false.
   */
  public abstract void setShowColorPlus(@Nullable Boolean showColorPlus);

  @Nullable
  public Boolean getShowColorPlus() {
    return mShowColorPlus;
  }

  @NonNull
  public static ActivitySelfieconfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_selfieconfirm, root, attachToRoot);
  }

  @NonNull
  public static ActivitySelfieconfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_selfieconfirm, null, false);
  }

  /**
   * Resolves the binding for a view already inflated from activity_selfieconfirm; the cast holds
   * because the layout id selects this binding type.
   */
  public static ActivitySelfieconfirmBinding bind(@NonNull View view) {
    return (ActivitySelfieconfirmBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_selfieconfirm);
  }
}
