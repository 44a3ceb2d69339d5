/*
 * Declares the share fragment's binding as ten non-null view fields, each assigned once in the
 * protected constructor. The static inflate and bind methods go through DataBindingUtil with the
 * share_new_fragment layout and return the result as this type. ShareNewFragmentBindingImpl fills
 * the fields from the mapped view tree, and callers read them directly.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/share_new_fragment (the views the code uses). */
public abstract class ShareNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View backupShareEntry;

  @NonNull
  public final View btnDismiss;

  @NonNull
  public final View colorLine;

  @NonNull
  public final View divider;

  /**
   * ivDismiss is the only field typed narrower than View, so ImageView calls on it need no cast.
   */
  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final View linkHeader;

  @NonNull
  public final View pvHome;

  @NonNull
  public final View pvNext;

  @NonNull
  public final View shareContent;

  @NonNull
  public final View shareEntry;

  /**
   * The parameter order is the contract that the subclass's positional casts follow.
   * _localFieldCount is handed unchanged to ViewDataBinding.
   */
  protected ShareNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View backupShareEntry, View btnDismiss, View colorLine, View divider, ImageView ivDismiss, View linkHeader, View pvHome, View pvNext, View shareContent, View shareEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupShareEntry = backupShareEntry;
    this.btnDismiss = btnDismiss;
    this.colorLine = colorLine;
    this.divider = divider;
    this.ivDismiss = ivDismiss;
    this.linkHeader = linkHeader;
    this.pvHome = pvHome;
    this.pvNext = pvNext;
    this.shareContent = shareContent;
    this.shareEntry = shareEntry;
  }

  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root, so that case needs a non-null
    // root.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.share_new_fragment, root, attachToRoot);
  }

  @NonNull
  public static ShareNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root LayoutParams from the XML are not generated against any
    // container.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.share_new_fragment, null, false);
  }

  public static ShareNewFragmentBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent, so a component set globally through DataBindingUtil
    // applies to views bound here.
    return (ShareNewFragmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.share_new_fragment);
  }
}
