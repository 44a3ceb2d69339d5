/*
 * Exposes four views of the fragment_montage_material layout, ivSubMark, layoutSubMark, rvCategory
 * and vpMaterial, as final fields that the constructor sets once. A subclass supplies those views,
 * and the static inflate and bind methods return the binding the data binding library builds for
 * the layout id, as this type.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Hand-written binding of layout/fragment_montage_material (the views the code uses). */
public abstract class FragmentMontageMaterialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSubMark;

  /**
   * Typed as a plain View, so callers can use only View methods on it unless they cast.
   */
  @NonNull
  public final View layoutSubMark;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final ViewPager vpMaterial;

  /**
   * The views are passed in rather than looked up, so this class never searches the tree. The
   * order ImageView, View, RecyclerView, ViewPager must match the subclass's call.
   */
  protected FragmentMontageMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSubMark, View layoutSubMark, RecyclerView rvCategory, ViewPager vpMaterial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSubMark = ivSubMark;
    this.layoutSubMark = layoutSubMark;
    this.rvCategory = rvCategory;
    this.vpMaterial = vpMaterial;
  }

  @NonNull
  public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_material, root, attachToRoot);
  }

  @NonNull
  public static FragmentMontageMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_material, null, false);
  }

  public static FragmentMontageMaterialBinding bind(@NonNull View view) {
    return (FragmentMontageMaterialBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_montage_material);
  }
}
