package com.meltato.beauty.camera.photo.makeup.plus.editor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the home host: the fragment container and the loading cover shown while an open ad loads.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final View homeLoadingOpenAds;

  @NonNull
  public final FrameLayout mainFrameLayoutContainer;

  @NonNull
  public final View mainLoadingContainer;

  public ActivityMainBinding(Object _bindingComponent, View _root,
      View homeLoadingOpenAds, FrameLayout mainFrameLayoutContainer, View mainLoadingContainer) {
    super(_bindingComponent, _root, 0);
    this.homeLoadingOpenAds = homeLoadingOpenAds;
    this.mainFrameLayoutContainer = mainFrameLayoutContainer;
    this.mainLoadingContainer = mainLoadingContainer;
  }
}
