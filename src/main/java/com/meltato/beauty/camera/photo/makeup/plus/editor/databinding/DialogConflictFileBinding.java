/*
 * Declares the views and variables of the dialog_conflict_file layout: five text views fixed at
 * construction, plus a title, a message and three CommonAction values. Subclasses store these
 * values through the abstract setters, and the getters read them back. Callers get an instance
 * from inflate, set the variables, then attach the root view themselves.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction;

/**
 * The confirm dialog's title, message and three action buttons, bound to the layout's variables.
 */
public abstract class DialogConflictFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogConflictOverwrite;

  @NonNull
  public final TextView dialogConflictSecond;

  @NonNull
  public final TextView dialogConflictSkip;

  @NonNull
  public final TextView dialogConflictTvDes;

  @NonNull
  public final TextView dialogConflictTvTitle;

  /**
   * Protected so that a subclass can store the values its setters receive; each reads null until
   * set.
   */
  @Nullable
  protected String mTitle;

  @Nullable
  protected String mMessage;

  @Nullable
  protected CommonAction mActionFirst;

  @Nullable
  protected CommonAction mActionSecond;

  @Nullable
  protected CommonAction mActionEnd;

  protected DialogConflictFileBinding(Object _bindingComponent, View _root,
      TextView dialogConflictOverwrite, TextView dialogConflictSecond, TextView dialogConflictSkip,
      TextView dialogConflictTvDes, TextView dialogConflictTvTitle) {
    // Passing 0 means no observable fields are watched; the variables are plain values.
    super(_bindingComponent, _root, 0);
    this.dialogConflictOverwrite = dialogConflictOverwrite;
    this.dialogConflictSecond = dialogConflictSecond;
    this.dialogConflictSkip = dialogConflictSkip;
    this.dialogConflictTvDes = dialogConflictTvDes;
    this.dialogConflictTvTitle = dialogConflictTvTitle;
  }

  /**
   * Abstract, so storing the value and any update to the views are left to the subclass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setActionFirst(@Nullable CommonAction actionFirst);

  @Nullable
  public CommonAction getActionFirst() {
    return mActionFirst;
  }

  public abstract void setActionSecond(@Nullable CommonAction actionSecond);

  @Nullable
  public CommonAction getActionSecond() {
    return mActionSecond;
  }

  public abstract void setActionEnd(@Nullable CommonAction actionEnd);

  @Nullable
  public CommonAction getActionEnd() {
    return mActionEnd;
  }

  @NonNull
  public static DialogConflictFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root is inflated unattached and without parent
    // layout params, so the caller must add it, for example as dialog content.
    return DataBindingUtil.inflate(inflater, R.layout.dialog_conflict_file, null, false);
  }
}
