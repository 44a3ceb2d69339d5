/*
 * Declares a typed holder for every view of the camera screen layout that calling code reaches by
 * id, so callers use fields instead of looking views up. Each field is final and set once by the
 * protected constructor, which a concrete subclass calls with views it has already located in the
 * inflated tree. ViewStubProxy fields stand for stubs whose layouts inflate later. Three fields
 * hold child bindings of included layouts rather than views. The static inflate methods build the
 * layout through DataBindingUtil, which returns the concrete binding registered for that layout
 * id, and bind attaches to a view already inflated from it.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.airbnb.lottie.LottieAnimationView;
import com.elrovio.camera.CameraButton;
import com.norsato.widget.IconFrontView2;
import com.norsato.widget.LoadingView;
import com.norsato.widget.SwitchButton;

/** Hand-written binding of layout/activity_camera (the views the code uses). */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are reachable without a cast; the subclass fills it
   * from slot 1 of its bindings array, the first view argument of the constructor.
   */
  @NonNull
  public final View adjustButton;

  @NonNull
  public final View arBgmButton;

  @NonNull
  public final CheckBox arBgmSwitch;

  /**
   * Nothing in this binding sets its animation or progress: the subclass's executeBindings writes
   * no view property, so any state comes from code that holds this field.
   */
  @NonNull
  public final LottieAnimationView arCoreAnimation;

  @NonNull
  public final SwitchButton arCoreSwitch;

  @NonNull
  public final FrameLayout arCoreTipLayout;

  @NonNull
  public final TextView arCoreTipText;

  @NonNull
  public final CheckBox arDiyToggle;

  /**
   * Filled from the view whose id is mIvAr, not from an id matching the field name; changing that
   * id in the layout means changing the subclass's id table, while this field keeps its name.
   */
  @NonNull
  public final ImageView arFullButton;

  @NonNull
  public final View arGuideView;

  /**
   * A proxy rather than a view. Until the stub is inflated only the ViewStub exists. After
   * inflation, getViewStub returns null and the proxy gives the inflated root and, for a
   * data-bound layout, its binding. Callers must inflate before using any view inside.
   */
  @NonNull
  public final ViewStubProxy arHelperStub;

  @NonNull
  public final TextView arHintText;

  @NonNull
  public final View arHintView;

  @NonNull
  public final TextView arIdText;

  @NonNull
  public final View arLoadingView;

  /**
   * Like every stub proxy field, the subclass links it to the containing binding, so a binding
   * created when this stub inflates is refreshed whenever the containing binding executes.
   */
  @NonNull
  public final ViewStubProxy arLocationStub;

  @NonNull
  public final ViewStubProxy arOnlineTipStub;

  @NonNull
  public final View arPanelView;

  @NonNull
  public final View arSearchMask;

  @NonNull
  public final View arTabBar;

  @NonNull
  public final ViewStubProxy arTextStub;

  @NonNull
  public final ViewStubProxy arTipStub;

  @NonNull
  public final TextView arTipText;

  @NonNull
  public final View arTipView;

  @NonNull
  public final TextView arTouchTip;

  @NonNull
  public final View badgeView;

  @NonNull
  public final View beautyBadge;

  /**
   * beautyBar and beautyPanel share this ExpandableLayout type but come from slots 28 and 30;
   * passing them in the wrong order would still compile.
   */
  @NonNull
  public final com.elrovio.camera.widget.ExpandableLayout beautyBar;

  @NonNull
  public final View beautyButton;

  @NonNull
  public final com.elrovio.camera.widget.ExpandableLayout beautyPanel;

  @NonNull
  public final CheckBox beautyRadio;

  @NonNull
  public final CheckBox bgmSwitch;

  @NonNull
  public final TextView bgmTip;

  /**
   * Holds a child binding, not a view. It wraps the included layout found at slot 34 and is built
   * eagerly in the subclass constructor, so unlike the stub proxies it is never null and its views
   * exist from the start.
   */
  @NonNull
  public final CameraSwitchTabBinding bottomBar;

  @NonNull
  public final FrameLayout bottomBarLayout;

  /**
   * A second eager child binding, built on the view at slot 36; the subclass refreshes it on every
   * executeBindings pass, with no inflation check.
   */
  @NonNull
  public final CameraBottomControlsBinding bottomControls;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final CheckBox bottomToggle;

  @NonNull
  public final com.elrovio.camera.BreathePointView breathePointView;

  /**
   * brightnessSeekBar, effectSeekBar and exportSeekBar are separate slots 40, 65 and 68. None is
   * bound to a value here, so progress and listeners are set by whatever code holds the binding.
   */
  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final FrameLayout cameraBottomLayout;

  /**
   * Declared with the imported CameraButton type. The subclass casts slot 42 using the fully
   * qualified name of the same class, so a view of any other class in that slot throws
   * ClassCastException during construction.
   */
  @NonNull
  public final CameraButton cameraButton;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final View cameraRoot;

  @NonNull
  public final ViewStubProxy cameraTipStub;

  @NonNull
  public final View cameraToggleButton;

  @NonNull
  public final View cameraToolbar;

  @NonNull
  public final com.elrovio.camera.widget.CaptureModeBar captureModeBar;

  @NonNull
  public final View captureTipView;

  @NonNull
  public final FrameLayout controlsLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView deleteVideoButton;

  @NonNull
  public final View diyButton;

  @NonNull
  public final View diyHintView;

  @NonNull
  public final CheckBox diySwitch;

  @NonNull
  public final View diyTipView;

  @NonNull
  public final View diyView;

  @NonNull
  public final View downloadProgressView;

  @NonNull
  public final View dressUpButton;

  @NonNull
  public final ViewStubProxy editTipStub;

  @NonNull
  public final CheckBox editToggle;

  /**
   * Filled from the view whose id is mIvMovieFilter (slot 63), even though the field name does not
   * follow that id.
   */
  @NonNull
  public final View effectButton;

  @NonNull
  public final View effectEntry;

  @NonNull
  public final SeekBar effectSeekBar;

  @NonNull
  public final ViewStubProxy experienceStub;

  @NonNull
  public final View experienceView;

  @NonNull
  public final SeekBar exportSeekBar;

  @NonNull
  public final View faceRectHint;

  @NonNull
  public final ImageView faceRectImage;

  @NonNull
  public final com.elrovio.camera.SimpleFaceView faceView;

  @NonNull
  public final TextView fastCaptureTip;

  /**
   * Filled from the view whose id is mIvFilter (slot 73); like arFullButton and effectButton, its
   * name and id differ, so a search by id name will not find this field.
   */
  @NonNull
  public final View filterButton;

  @NonNull
  public final com.elrovio.camera.widget.FilterGuideView filterGuideView;

  @NonNull
  public final View filterMaskView;

  @NonNull
  public final View filterModeControllers;

  @NonNull
  public final View filterNameView;

  @NonNull
  public final TextView filterNewTip;

  @NonNull
  public final FrameLayout filterTipLayout;

  @NonNull
  public final ViewStubProxy filterTipStub;

  @NonNull
  public final View flashView;

  @NonNull
  public final com.elrovio.camera.widget.FocusView focusView;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View gifDeleteButton;

  @NonNull
  public final FrameLayout giphyContainer;

  @NonNull
  public final ImageView giphyDeleteView;

  @NonNull
  public final View giphyEntrance;

  @NonNull
  public final ViewStubProxy gradientGuideStub;

  @NonNull
  public final FrameLayout guideLayout;

  @NonNull
  public final View guideMask;

  @NonNull
  public final View helpView;

  @NonNull
  public final FrameLayout hintLayout;

  @NonNull
  public final ViewStubProxy hotButtonStub;

  @NonNull
  public final ViewStubProxy hotTagStub;

  @NonNull
  public final View idPhotoFrame;

  @NonNull
  public final View indicatorBarView;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final View keywordSearchView;

  @NonNull
  public final FrameLayout levelBarLayout;

  /**
   * Custom seek bar type at slot 101; the cast in the subclass ties this field to that exact
   * widget class in the layout.
   */
  @NonNull
  public final com.elrovio.camera.widget.OriginSeekBar levelSeekBar;

  @NonNull
  public final FrameLayout lightenLayout;

  @NonNull
  public final View loadingCover;

  /**
   * loadingCover, loadingStub and loadingView are three separate slots (103, 104 and 105). Only
   * loadingStub is lazy; the LoadingView exists as soon as the layout inflates.
   */
  @NonNull
  public final ViewStubProxy loadingStub;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final com.elrovio.camera.widget.EntityView locationEntityView;

  @NonNull
  public final CheckBox makeupRadio;

  @NonNull
  public final ImageView modeAnimationIcon;

  @NonNull
  public final FrameLayout modeSwitchLayout;

  @NonNull
  public final View modeTipView;

  @NonNull
  public final View modeView;

  @NonNull
  public final View montageAdjustButton;

  @NonNull
  public final View montageButton;

  @NonNull
  public final View montageEntryButton;

  @NonNull
  public final View montageExitButton;

  @NonNull
  public final FrameLayout montageFragmentContainer;

  @NonNull
  public final View montageGuide;

  @NonNull
  public final View montageGuideView;

  @NonNull
  public final View montageLoadingView;

  @NonNull
  public final FrameLayout montageMaterialContainer;

  @NonNull
  public final FrameLayout montagePanelContainer;

  @NonNull
  public final View montageSaveButton;

  @NonNull
  public final View montageTipView;

  @NonNull
  public final View montageTopBar;

  @NonNull
  public final View moreButton;

  @NonNull
  public final FrameLayout morePanel;

  @NonNull
  public final FrameLayout movingAverageContainer;

  /**
   * IconFrontView2 at slot 128; its type is not View, so a layout change to a different widget
   * class fails at binding construction, not at compile time.
   */
  @NonNull
  public final IconFrontView2 movingAverageEntry;

  @NonNull
  public final ImageView movingAverageGuide;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View panelShadow;

  @NonNull
  public final ViewStubProxy panelStub;

  @NonNull
  public final View pendingView;

  @NonNull
  public final ViewStubProxy popupMaskStub;

  /**
   * previewContainer, previewLayout and previewView share the PreviewFrameLayout type and come
   * from slots 135, 136 and 137 in that order; swapping two of these arguments would still compile
   * and silently bind the wrong views.
   */
  @NonNull
  public final com.elrovio.camera.widget.PreviewFrameLayout previewContainer;

  @NonNull
  public final com.elrovio.camera.widget.PreviewFrameLayout previewLayout;

  @NonNull
  public final com.elrovio.camera.widget.PreviewFrameLayout previewView;

  @NonNull
  public final ImageView promotionIcon;

  @NonNull
  public final View quickCaptureView;

  @NonNull
  public final View ratioButton;

  @NonNull
  public final ViewStubProxy recordBottomStub;

  @NonNull
  public final View recordIndicatorView;

  @NonNull
  public final com.elrovio.camera.widget.RecordProgressView recordProgressView;

  @NonNull
  public final View recordTimeView;

  @NonNull
  public final ViewStubProxy recordTopStub;

  @NonNull
  public final View resetButton;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout rotateContainer;

  @NonNull
  public final View searchMask;

  @NonNull
  public final View showBeautyButton;

  @NonNull
  public final View showFilterButton;

  @NonNull
  public final View shutterTouchArea;

  @NonNull
  public final View slideMaskView;

  @NonNull
  public final FrameLayout slidePanel;

  @NonNull
  public final com.elrovio.camera.widget.EntityView textEntityView;

  @NonNull
  public final FrameLayout tipLayout;

  /**
   * Third eager child binding, wrapping the included layout at slot 157; the subclass refreshes it
   * last in executeBindings.
   */
  @NonNull
  public final CameraFragmentTopBinding topBar;

  @NonNull
  public final FrameLayout topTipLayout;

  @NonNull
  public final CheckBox topToggle;

  @NonNull
  public final View touchLayer;

  @NonNull
  public final ProgressBar videoProgressBar;

  /**
   * Last field; its constructor parameter is last too, and the subclass passes slot 162, the
   * highest slot, for it.
   */
  @NonNull
  public final View videoTipView;

  /**
   * Parameters follow the field declaration order one for one, and the subclass passes its
   * bindings slots in that same order. Adding, removing or reordering a field means changing this
   * list, the assignments and the subclass call together. A type mismatch fails to compile, but
   * two arguments of the same type swapped compile silently.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, View adjustButton, View arBgmButton, CheckBox arBgmSwitch, LottieAnimationView arCoreAnimation, SwitchButton arCoreSwitch, FrameLayout arCoreTipLayout, TextView arCoreTipText, CheckBox arDiyToggle, ImageView arFullButton, View arGuideView, ViewStubProxy arHelperStub, TextView arHintText, View arHintView, TextView arIdText, View arLoadingView, ViewStubProxy arLocationStub, ViewStubProxy arOnlineTipStub, View arPanelView, View arSearchMask, View arTabBar, ViewStubProxy arTextStub, ViewStubProxy arTipStub, TextView arTipText, View arTipView, TextView arTouchTip, View badgeView, View beautyBadge, com.elrovio.camera.widget.ExpandableLayout beautyBar, View beautyButton, com.elrovio.camera.widget.ExpandableLayout beautyPanel, CheckBox beautyRadio, CheckBox bgmSwitch, TextView bgmTip, CameraSwitchTabBinding bottomBar, FrameLayout bottomBarLayout, CameraBottomControlsBinding bottomControls, FrameLayout bottomLayout, CheckBox bottomToggle, com.elrovio.camera.BreathePointView breathePointView, SeekBar brightnessSeekBar, FrameLayout cameraBottomLayout, CameraButton cameraButton, FrameLayout cameraContainer, FrameLayout cameraLayout, View cameraRoot, ViewStubProxy cameraTipStub, View cameraToggleButton, View cameraToolbar, com.elrovio.camera.widget.CaptureModeBar captureModeBar, View captureTipView, FrameLayout controlsLayout, ImageView coverImage, ImageView deleteVideoButton, View diyButton, View diyHintView, CheckBox diySwitch, View diyTipView, View diyView, View downloadProgressView, View dressUpButton, ViewStubProxy editTipStub, CheckBox editToggle, View effectButton, View effectEntry, SeekBar effectSeekBar, ViewStubProxy experienceStub, View experienceView, SeekBar exportSeekBar, View faceRectHint, ImageView faceRectImage, com.elrovio.camera.SimpleFaceView faceView, TextView fastCaptureTip, View filterButton, com.elrovio.camera.widget.FilterGuideView filterGuideView, View filterMaskView, View filterModeControllers, View filterNameView, TextView filterNewTip, FrameLayout filterTipLayout, ViewStubProxy filterTipStub, View flashView, com.elrovio.camera.widget.FocusView focusView, TextView fpsText, FrameLayout frameContainer, View gifDeleteButton, FrameLayout giphyContainer, ImageView giphyDeleteView, View giphyEntrance, ViewStubProxy gradientGuideStub, FrameLayout guideLayout, View guideMask, View helpView, FrameLayout hintLayout, ViewStubProxy hotButtonStub, ViewStubProxy hotTagStub, View idPhotoFrame, View indicatorBarView, FrameLayout indicatorContainer, View keywordSearchView, FrameLayout levelBarLayout, com.elrovio.camera.widget.OriginSeekBar levelSeekBar, FrameLayout lightenLayout, View loadingCover, ViewStubProxy loadingStub, LoadingView loadingView, com.elrovio.camera.widget.EntityView locationEntityView, CheckBox makeupRadio, ImageView modeAnimationIcon, FrameLayout modeSwitchLayout, View modeTipView, View modeView, View montageAdjustButton, View montageButton, View montageEntryButton, View montageExitButton, FrameLayout montageFragmentContainer, View montageGuide, View montageGuideView, View montageLoadingView, FrameLayout montageMaterialContainer, FrameLayout montagePanelContainer, View montageSaveButton, View montageTipView, View montageTopBar, View moreButton, FrameLayout morePanel, FrameLayout movingAverageContainer, IconFrontView2 movingAverageEntry, ImageView movingAverageGuide, View overlayView, View panelShadow, ViewStubProxy panelStub, View pendingView, ViewStubProxy popupMaskStub, com.elrovio.camera.widget.PreviewFrameLayout previewContainer, com.elrovio.camera.widget.PreviewFrameLayout previewLayout, com.elrovio.camera.widget.PreviewFrameLayout previewView, ImageView promotionIcon, View quickCaptureView, View ratioButton, ViewStubProxy recordBottomStub, View recordIndicatorView, com.elrovio.camera.widget.RecordProgressView recordProgressView, View recordTimeView, ViewStubProxy recordTopStub, View resetButton, FrameLayout rootLayout, FrameLayout rotateContainer, View searchMask, View showBeautyButton, View showFilterButton, View shutterTouchArea, View slideMaskView, FrameLayout slidePanel, com.elrovio.camera.widget.EntityView textEntityView, FrameLayout tipLayout, CameraFragmentTopBinding topBar, FrameLayout topTipLayout, CheckBox topToggle, View touchLayer, ProgressBar videoProgressBar, View videoTipView) {
    // The local field count is passed straight to ViewDataBinding; the subclass passes 0, so no
    // observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here; nothing in this class reassigns or checks
    // for null, so whatever the subclass passes is what callers see.
    this.adjustButton = adjustButton;
    this.arBgmButton = arBgmButton;
    this.arBgmSwitch = arBgmSwitch;
    this.arCoreAnimation = arCoreAnimation;
    this.arCoreSwitch = arCoreSwitch;
    this.arCoreTipLayout = arCoreTipLayout;
    this.arCoreTipText = arCoreTipText;
    this.arDiyToggle = arDiyToggle;
    this.arFullButton = arFullButton;
    this.arGuideView = arGuideView;
    this.arHelperStub = arHelperStub;
    this.arHintText = arHintText;
    this.arHintView = arHintView;
    this.arIdText = arIdText;
    this.arLoadingView = arLoadingView;
    this.arLocationStub = arLocationStub;
    this.arOnlineTipStub = arOnlineTipStub;
    this.arPanelView = arPanelView;
    this.arSearchMask = arSearchMask;
    this.arTabBar = arTabBar;
    this.arTextStub = arTextStub;
    this.arTipStub = arTipStub;
    this.arTipText = arTipText;
    this.arTipView = arTipView;
    this.arTouchTip = arTouchTip;
    this.badgeView = badgeView;
    this.beautyBadge = beautyBadge;
    this.beautyBar = beautyBar;
    this.beautyButton = beautyButton;
    this.beautyPanel = beautyPanel;
    this.beautyRadio = beautyRadio;
    this.bgmSwitch = bgmSwitch;
    this.bgmTip = bgmTip;
    this.bottomBar = bottomBar;
    this.bottomBarLayout = bottomBarLayout;
    this.bottomControls = bottomControls;
    this.bottomLayout = bottomLayout;
    this.bottomToggle = bottomToggle;
    this.breathePointView = breathePointView;
    this.brightnessSeekBar = brightnessSeekBar;
    this.cameraBottomLayout = cameraBottomLayout;
    this.cameraButton = cameraButton;
    this.cameraContainer = cameraContainer;
    this.cameraLayout = cameraLayout;
    this.cameraRoot = cameraRoot;
    this.cameraTipStub = cameraTipStub;
    this.cameraToggleButton = cameraToggleButton;
    this.cameraToolbar = cameraToolbar;
    this.captureModeBar = captureModeBar;
    this.captureTipView = captureTipView;
    this.controlsLayout = controlsLayout;
    this.coverImage = coverImage;
    this.deleteVideoButton = deleteVideoButton;
    this.diyButton = diyButton;
    this.diyHintView = diyHintView;
    this.diySwitch = diySwitch;
    this.diyTipView = diyTipView;
    this.diyView = diyView;
    this.downloadProgressView = downloadProgressView;
    this.dressUpButton = dressUpButton;
    this.editTipStub = editTipStub;
    this.editToggle = editToggle;
    this.effectButton = effectButton;
    this.effectEntry = effectEntry;
    this.effectSeekBar = effectSeekBar;
    this.experienceStub = experienceStub;
    this.experienceView = experienceView;
    this.exportSeekBar = exportSeekBar;
    this.faceRectHint = faceRectHint;
    this.faceRectImage = faceRectImage;
    this.faceView = faceView;
    this.fastCaptureTip = fastCaptureTip;
    this.filterButton = filterButton;
    this.filterGuideView = filterGuideView;
    this.filterMaskView = filterMaskView;
    this.filterModeControllers = filterModeControllers;
    this.filterNameView = filterNameView;
    this.filterNewTip = filterNewTip;
    this.filterTipLayout = filterTipLayout;
    this.filterTipStub = filterTipStub;
    this.flashView = flashView;
    this.focusView = focusView;
    this.fpsText = fpsText;
    this.frameContainer = frameContainer;
    this.gifDeleteButton = gifDeleteButton;
    this.giphyContainer = giphyContainer;
    this.giphyDeleteView = giphyDeleteView;
    this.giphyEntrance = giphyEntrance;
    this.gradientGuideStub = gradientGuideStub;
    this.guideLayout = guideLayout;
    this.guideMask = guideMask;
    this.helpView = helpView;
    this.hintLayout = hintLayout;
    this.hotButtonStub = hotButtonStub;
    this.hotTagStub = hotTagStub;
    this.idPhotoFrame = idPhotoFrame;
    this.indicatorBarView = indicatorBarView;
    this.indicatorContainer = indicatorContainer;
    this.keywordSearchView = keywordSearchView;
    this.levelBarLayout = levelBarLayout;
    this.levelSeekBar = levelSeekBar;
    this.lightenLayout = lightenLayout;
    this.loadingCover = loadingCover;
    this.loadingStub = loadingStub;
    this.loadingView = loadingView;
    this.locationEntityView = locationEntityView;
    this.makeupRadio = makeupRadio;
    this.modeAnimationIcon = modeAnimationIcon;
    this.modeSwitchLayout = modeSwitchLayout;
    this.modeTipView = modeTipView;
    this.modeView = modeView;
    this.montageAdjustButton = montageAdjustButton;
    this.montageButton = montageButton;
    this.montageEntryButton = montageEntryButton;
    this.montageExitButton = montageExitButton;
    this.montageFragmentContainer = montageFragmentContainer;
    this.montageGuide = montageGuide;
    this.montageGuideView = montageGuideView;
    this.montageLoadingView = montageLoadingView;
    this.montageMaterialContainer = montageMaterialContainer;
    this.montagePanelContainer = montagePanelContainer;
    this.montageSaveButton = montageSaveButton;
    this.montageTipView = montageTipView;
    this.montageTopBar = montageTopBar;
    this.moreButton = moreButton;
    this.morePanel = morePanel;
    this.movingAverageContainer = movingAverageContainer;
    this.movingAverageEntry = movingAverageEntry;
    this.movingAverageGuide = movingAverageGuide;
    this.overlayView = overlayView;
    this.panelShadow = panelShadow;
    this.panelStub = panelStub;
    this.pendingView = pendingView;
    this.popupMaskStub = popupMaskStub;
    this.previewContainer = previewContainer;
    this.previewLayout = previewLayout;
    this.previewView = previewView;
    this.promotionIcon = promotionIcon;
    this.quickCaptureView = quickCaptureView;
    this.ratioButton = ratioButton;
    this.recordBottomStub = recordBottomStub;
    this.recordIndicatorView = recordIndicatorView;
    this.recordProgressView = recordProgressView;
    this.recordTimeView = recordTimeView;
    this.recordTopStub = recordTopStub;
    this.resetButton = resetButton;
    this.rootLayout = rootLayout;
    this.rotateContainer = rotateContainer;
    this.searchMask = searchMask;
    this.showBeautyButton = showBeautyButton;
    this.showFilterButton = showFilterButton;
    this.shutterTouchArea = shutterTouchArea;
    this.slideMaskView = slideMaskView;
    this.slidePanel = slidePanel;
    this.textEntityView = textEntityView;
    this.tipLayout = tipLayout;
    this.topBar = topBar;
    this.topTipLayout = topTipLayout;
    this.topToggle = topToggle;
    this.touchLayer = touchLayer;
    this.videoProgressBar = videoProgressBar;
    this.videoTipView = videoTipView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout under the given parent and looks up the binding class
    // registered for this layout id; attachToRoot decides whether the new tree is added to root or
    // only uses its layout params.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_camera, root, attachToRoot);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's layout params are not resolved against a
    // parent; the caller must add the root view to a container itself.
    return DataBindingUtil.inflate(inflater, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_camera, null, false);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    // Uses the default binding component and the static bind of ViewDataBinding, which checks the
    // view against this layout id; the cast assumes the returned binding is for activity_camera.
    return (ActivityCameraBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.activity_camera);
  }
}
