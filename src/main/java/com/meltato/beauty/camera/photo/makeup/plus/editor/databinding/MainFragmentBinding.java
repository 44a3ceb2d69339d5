/*
 * Holds typed references to ten views of the main fragment's layout: two banner containers, the
 * capture, collage, editor, gallery and more buttons, the dots indicator, the native-ads view and
 * the ViewPager2. MainFragmentBindingImpl finds these views in the inflated tree and passes them
 * to the constructor. The constructor stores each one in a final field, so callers read the views
 * directly instead of looking them up by id.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainFragmentBannerBottomContainer;

  @NonNull
  public final ConstraintLayout mainFragmentBannerBottomTopContainer;

  @NonNull
  public final ImageView mainFragmentBtnCapture;

  @NonNull
  public final LinearLayout mainFragmentBtnCollage;

  @NonNull
  public final LinearLayout mainFragmentBtnEditor;

  @NonNull
  public final LinearLayout mainFragmentBtnGallery;

  @NonNull
  public final ImageView mainFragmentBtnMore;

  @NonNull
  public final DotsIndicator mainFragmentDotsIndicator;

  @NonNull
  public final View mainFragmentNativeAds;

  @NonNull
  public final ViewPager2 mainFragmentViewPager;

  public MainFragmentBinding(Object _bindingComponent, View _root,
      ConstraintLayout mainFragmentBannerBottomContainer,
      ConstraintLayout mainFragmentBannerBottomTopContainer, ImageView mainFragmentBtnCapture,
      LinearLayout mainFragmentBtnCollage, LinearLayout mainFragmentBtnEditor,
      LinearLayout mainFragmentBtnGallery, ImageView mainFragmentBtnMore,
      DotsIndicator mainFragmentDotsIndicator, View mainFragmentNativeAds,
      ViewPager2 mainFragmentViewPager) {
    // The third argument is the count of observable local fields, zero here, so no field changes
    // are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.mainFragmentBannerBottomContainer = mainFragmentBannerBottomContainer;
    this.mainFragmentBannerBottomTopContainer = mainFragmentBannerBottomTopContainer;
    this.mainFragmentBtnCapture = mainFragmentBtnCapture;
    this.mainFragmentBtnCollage = mainFragmentBtnCollage;
    this.mainFragmentBtnEditor = mainFragmentBtnEditor;
    this.mainFragmentBtnGallery = mainFragmentBtnGallery;
    this.mainFragmentBtnMore = mainFragmentBtnMore;
    this.mainFragmentDotsIndicator = mainFragmentDotsIndicator;
    this.mainFragmentNativeAds = mainFragmentNativeAds;
    this.mainFragmentViewPager = mainFragmentViewPager;
  }
}
