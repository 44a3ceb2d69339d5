/*
 * Finds the main fragment's views under an inflated root, passes them to MainFragmentBinding, and
 * runs the binding dirty cycle for a layout with no variables or expressions. The constructor
 * fills a 21-slot array through sViewsWithIds, tags the root with the binding and calls
 * invalidateAll, which sets mDirtyFlags and requests a rebind. executeBindings only clears the
 * flag, and hasPendingBindings reports whether it is still nonzero.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

public final class MainFragmentBindingImpl extends MainFragmentBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slots 0 and 1 have no id
   * entry. Some mapped views, such as the banner images and texts, fill slots that the constructor
   * never passes on.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * A nonzero value means bindings are pending; the constructor's call to invalidateAll replaces
   * the initial -1 with 1.
   */
  public long mDirtyFlags = -1L;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainFragment_nativeAds, 2);
        sViewsWithIds.put(R.id.mainFragment_viewPager, 3);
        sViewsWithIds.put(R.id.mainFragment_dotsIndicator, 4);
        sViewsWithIds.put(R.id.mainFragment_bannerBottomTopContainer, 5);
        sViewsWithIds.put(R.id.mainFragment_imgBannerBottomTop, 6);
        sViewsWithIds.put(R.id.mainFragment_textBannerBottomTop, 7);
        sViewsWithIds.put(R.id.mainFragment_btnBannerBottomTopTryNow, 8);
        sViewsWithIds.put(R.id.mainFragment_bannerBottomContainer, 9);
        sViewsWithIds.put(R.id.mainFragment_imgBannerBottom, 10);
        sViewsWithIds.put(R.id.mainFragment_textBannerBottom, 11);
        sViewsWithIds.put(R.id.mainFragment_btnTryNow, 12);
        sViewsWithIds.put(R.id.mainFragment_bottomControl, 13);
        sViewsWithIds.put(R.id.mainFragment_btnEditor, 14);
        sViewsWithIds.put(R.id.mainFragment_btnGallery, 15);
        sViewsWithIds.put(R.id.mainFragment_btnCollage, 16);
        sViewsWithIds.put(R.id.mainFragment_btnCapture, 17);
        sViewsWithIds.put(R.id.mainFragment_headerView, 18);
        sViewsWithIds.put(R.id.mainFragment_btnPremium, 19);
        sViewsWithIds.put(R.id.mainFragment_btnMore, 20);
  }

  public MainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is one more than the highest slot, 20, so every mapped index fits in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }
  private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument is read by slot. R.id.mainFragment_bannerBottomContainer maps to 9, so
    // bindings[9] becomes mainFragmentBannerBottomContainer, and the order must match the
    // superclass parameter list.
    super(bindingComponent, root
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.ImageView) bindings[20]
        , (com.tbuonomo.viewpagerdotsindicator.DotsIndicator) bindings[4]
        , (android.view.View) bindings[2]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and does not store the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so running bindings only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
}
