/*
 * Declares the dialog_memory_not_enough binding type. It holds four strings and two click
 * listeners, and callers read them through getters and change them through abstract setters. The
 * concrete subclass implements each setter by storing the value and scheduling a rebind, then
 * copies all of them onto the views in one pass. inflate and bind produce instances through
 * DataBindingUtil.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/dialog_memory_not_enough (the views the code uses, and its variables). */
public abstract class DialogMemoryNotEnoughBinding extends ViewDataBinding {
  /**
   * The fields below stay null until their setter is called; the getters return them unchanged.
   */
  @Nullable
  protected View.OnClickListener mCleanClick;

  @Nullable
  protected String mCleanText;

  @Nullable
  protected String mContent;

  /**
   * Listener set on the later text view during the next binding pass; null leaves the view without
   * a click handler.
   */
  @Nullable
  protected View.OnClickListener mLaterClick;

  @Nullable
  protected String mLaterText;

  @Nullable
  protected String mTitle;

  /**
   * The subclass passes 0 local fields, because these values are plain fields and not observables.
   */
  protected DialogMemoryNotEnoughBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Takes effect on the views only after the scheduled binding pass, not when this method returns.
   */
  public abstract void setCleanClick(@Nullable View.OnClickListener cleanClick);

  /**
   * Returns the last value given to setCleanClick, or null if none was set.
   */
  @Nullable
  public View.OnClickListener getCleanClick() {
    return mCleanClick;
  }

  public abstract void setCleanText(@Nullable String cleanText);

  @Nullable
  public String getCleanText() {
    return mCleanText;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  public abstract void setLaterClick(@Nullable View.OnClickListener laterClick);

  @Nullable
  public View.OnClickListener getLaterClick() {
    return mLaterClick;
  }

  public abstract void setLaterText(@Nullable String laterText);

  @Nullable
  public String getLaterText() {
    return mLaterText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Inflates dialog_memory_not_enough; the values above are still null until the caller sets them.
   */
  @NonNull
  public static DialogMemoryNotEnoughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_memory_not_enough, root, attachToRoot);
  }

  @NonNull
  public static DialogMemoryNotEnoughBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_memory_not_enough, null, false);
  }

  public static DialogMemoryNotEnoughBinding bind(@NonNull View view) {
    return (DialogMemoryNotEnoughBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.dialog_memory_not_enough);
  }
}
