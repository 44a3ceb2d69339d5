/*
 * Defines the binding type for camera_movie_activity, with final fields for eight views and one
 * ViewStubProxy. Most fields are direct view references, while guideStub wraps a ViewStub whose
 * content exists only after it is inflated. The subclass constructor supplies all nine values in
 * parameter order. The static factories reach that subclass through DataBindingUtil by layout id.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import com.elrovio.camera.widget.ConfirmImageView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/** Hand-written binding of layout/camera_movie_activity (the views the code uses). */
public abstract class CameraMovieActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomBarLayout;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * A proxy rather than a view, because the stub replaces itself when inflated. Reach the inflated
   * view or its binding through this proxy, which stays valid before and after inflation.
   */
  @NonNull
  public final ViewStubProxy guideStub;

  @NonNull
  public final View maskView;

  /**
   * Typed as ConfirmImageView, so the view with id movie_view must be of that class, or the
   * subclass cast fails.
   */
  @NonNull
  public final ConfirmImageView movieView;

  @NonNull
  public final FrameLayout savingLayout;

  @NonNull
  public final FrameLayout tipsLayout;

  @NonNull
  public final View tipsView;

  @NonNull
  public final View touchBlockView;

  /**
   * Argument order must match the subclass's slots 1 to 9, with slot 3 arriving already wrapped as
   * a proxy.
   */
  protected CameraMovieActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bottomBarLayout, FrameLayout contentLayout, ViewStubProxy guideStub, View maskView, ConfirmImageView movieView, FrameLayout savingLayout, FrameLayout tipsLayout, View tipsView, View touchBlockView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarLayout = bottomBarLayout;
    this.contentLayout = contentLayout;
    this.guideStub = guideStub;
    this.maskView = maskView;
    this.movieView = movieView;
    this.savingLayout = savingLayout;
    this.tipsLayout = tipsLayout;
    this.tipsView = tipsView;
    this.touchBlockView = touchBlockView;
  }

  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_movie_activity, root, attachToRoot);
  }

  /**
   * A null parent and false return the root detached from any container.
   */
  @NonNull
  public static CameraMovieActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_movie_activity, null, false);
  }

  public static CameraMovieActivityBinding bind(@NonNull View view) {
    return (CameraMovieActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_movie_activity);
  }
}
