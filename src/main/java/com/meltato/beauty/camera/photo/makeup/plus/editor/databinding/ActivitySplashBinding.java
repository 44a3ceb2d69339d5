/*
 * Holds the three splash views as final fields, which a subclass sets once from the inflated
 * layout.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the splash screen: its title, the view that covers it and the banner container.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout splashBannerAds;

  @NonNull
  public final View splashSplashView;

  @NonNull
  public final TextView splashTvTitle;

  public ActivitySplashBinding(Object _bindingComponent, View _root,
      FrameLayout splashBannerAds, View splashSplashView, TextView splashTvTitle) {
    // The 0 tells the base there are no observable fields to watch.
    super(_bindingComponent, _root, 0);
    this.splashBannerAds = splashBannerAds;
    this.splashSplashView = splashSplashView;
    this.splashTvTitle = splashTvTitle;
  }
}
