/*
 * Defines the binding type for camera_fragment_top, exposing twenty child views as final fields:
 * plain views, TextView labels and a LoadingView. The subclass constructor fills every field at
 * once, in parameter order, and none is reassigned afterwards. The static factories reach that
 * subclass through DataBindingUtil by layout id. Callers read the fields after inflate or bind
 * returns.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.norsato.widget.LoadingView;

/** Hand-written binding of layout/camera_fragment_top (the views the code uses). */
public abstract class CameraFragmentTopBinding extends ViewDataBinding {
  /**
   * Filled from the view with id album_button in this layout.
   */
  @NonNull
  public final View albumButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView delayLabel;

  /**
   * Filled from the view with id mIvFlash.
   */
  @NonNull
  public final View flashButton;

  @NonNull
  public final TextView flashLabel;

  @NonNull
  public final TextView flashText;

  @NonNull
  public final View idPhotoTopBar;

  @NonNull
  public final View lightenButton;

  /**
   * Typed as LoadingView, so the view with id loading_view must be that class, or the subclass
   * cast throws ClassCastException.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final View moreButton;

  @NonNull
  public final TextView moreLabel;

  @NonNull
  public final View normalTopBar;

  /**
   * Filled from the view with id mIvSwitchRatio.
   */
  @NonNull
  public final View ratioButton;

  @NonNull
  public final TextView ratioLabel;

  /**
   * Filled from the view with id mIvSettingNew.
   */
  @NonNull
  public final View settingButton;

  @NonNull
  public final View switchButton;

  /**
   * Filled from the view with id mIvSwitchCamera; it is separate from switchButton, which comes
   * from switch_button.
   */
  @NonNull
  public final View switchCameraButton;

  @NonNull
  public final View timerButton;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final View touchCaptureButton;

  /**
   * The order of the twenty view parameters must match slots 1 to 20 in the subclass. Each
   * argument is cast from a fixed index, so swapping two View parameters would still compile but
   * wire the wrong views.
   */
  protected CameraFragmentTopBinding(Object _bindingComponent, View _root, int _localFieldCount, View albumButton, View closeButton, TextView delayLabel, View flashButton, TextView flashLabel, TextView flashText, View idPhotoTopBar, View lightenButton, LoadingView loadingView, View moreButton, TextView moreLabel, View normalTopBar, View ratioButton, TextView ratioLabel, View settingButton, View switchButton, View switchCameraButton, View timerButton, TextView timerText, View touchCaptureButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumButton = albumButton;
    this.closeButton = closeButton;
    this.delayLabel = delayLabel;
    this.flashButton = flashButton;
    this.flashLabel = flashLabel;
    this.flashText = flashText;
    this.idPhotoTopBar = idPhotoTopBar;
    this.lightenButton = lightenButton;
    this.loadingView = loadingView;
    this.moreButton = moreButton;
    this.moreLabel = moreLabel;
    this.normalTopBar = normalTopBar;
    this.ratioButton = ratioButton;
    this.ratioLabel = ratioLabel;
    this.settingButton = settingButton;
    this.switchButton = switchButton;
    this.switchCameraButton = switchCameraButton;
    this.timerButton = timerButton;
    this.timerText = timerText;
    this.touchCaptureButton = touchCaptureButton;
  }

  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_fragment_top, root, attachToRoot);
  }

  /**
   * A null parent and false return the view detached, with layout params not fitted to any
   * container.
   */
  @NonNull
  public static CameraFragmentTopBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_fragment_top, null, false);
  }

  public static CameraFragmentTopBinding bind(@NonNull View view) {
    return (CameraFragmentTopBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.camera_fragment_top);
  }
}
