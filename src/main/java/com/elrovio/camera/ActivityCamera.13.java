package com.elrovio.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.statistics.Analytics;
import com.norsato.statistics.FilterStatistics;
import com.norsato.statistics.StatisticsManager;
import com.norsato.util.DialogUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustUtil;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.helper.ArGuideHelper;
import com.elrovio.camera.mvp.helper.ArModeController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.OrientationHelper;
import com.elrovio.camera.mvp.helper.TipController;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.ui.FilterPopup;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchCallback;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.EditorUtils;

import app.common.prefs.ArDeviceUtils;
import app.common.prefs.FilterPreferences;

/**
 * Camera screen; its inner listeners route panel, search, Giphy and mode callbacks to the
 * presenter and update the bound views.
 */
public class ActivityCamera extends BaseActivityCamera
        implements CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener,
                   ArMaterialCallback {

    private BaseArGroupFragment arGroupFragment;
    AnimateHideTask hideRunnable;
    ArModeController arModeController;
    private FilterPopup filterPopup;
    private HelpController helpController;
    private MontageDressUpViewModel dressUpViewModel;
    private CameraHelper cameraHelper;
    private ArMaterialDialog arMaterialDialog;
    private OrientationHelper orientationHelper;
    private boolean pendingLayout;
    private MaterialPanelListener materialPanelListener;
    CameraViewModel cameraViewModel;
    private int cameraMode;
    TipController tipView;
    TipController secondTipView;
    TipController thirdTipView;
    private MakeupFragment makeupFragment;
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArGuideHelper arGuideHelper;
    private ArMaterialGroupFragment materialGroupFragment;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean pendingSwitch = false;
    private boolean isFirstLaunch = true;
    private boolean pendingCapture = false;
    private boolean busy = false;
    private int delaySeconds = 15;
    boolean albumOpenable = false;
    private boolean pendingDressUp = false;

    private class ArSearchListener implements ArSearchCallback {
        @Override
        public void onHidden() {
            if (materialGroupFragment != null) {
                materialGroupFragment.setShowType(3);
                // Reselects the current AR material before refreshing, so the list shows the
                // current selection.
                materialGroupFragment.setSelectedMaterial(cameraPresenter.getFilterParams().getArMaterialId());
                materialGroupFragment.refreshMaterials();
            }
        }

        @Override
        public void onPictureRatioChanged(int pictureRatioState) {
            applyPictureRatio(pictureRatioState);
            // Passes the presenter's ratio back to the search fragment after it is applied, rather
            // than the raw state.
            arSearchFragment.setPictureRatio(cameraPresenter.getCameraParams().getPictureRatio());
        }

        @Override
        public int getHeightState() {
            return cameraPresenter.getCameraParams().getArSearchHeightState();
        }

        @Override
        public void onSearchFinished() {
            arSearchAllowed = false;
        }

        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onClose() {
            showArSearch(false, "");
        }

        @Override
        public void onShowPanel() {
            switchAdjustPanel(true);
        }
    }


    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress within 3 of 50 snaps to 50: 47 through 53 become 50, while 46 and 54
                // are kept.
                int delta = Math.abs(progress - 50);
                // Snap to the middle value when close to it
                if (delta <= 3) {
                    // Setting progress from code reports fromUser as false, so this call does not
                    // run the snap again.
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // One event per drag, logged with the final progress when tracking stops.
            Analytics.logEvent("selfie_brightness_clk", "亮度滑竿值", seekBar.getProgress() + "");
        }
    }

    class GiphySearchListener implements GiphyListener {
        private GiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskExecutor.execute(new GiphyLoadRunnable(this, "ArGiphyLoader", media));
            // Switches to tab 1 after queuing the load; the tab bar is visible only on tab 1.
            onTabSelected(1);
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            // The hot-click report is sent only while hot mode is on, as last set by
            // onHotModeChanged.
            if (giphyHotEnabled) {
                reportGiphyEntry("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onTabSelected(int id) {
            setTabBarVisible(id == 1);
            openArGiphy(id, false, null);
        }

        @Override
        public void onShowGiphy(int id) {
            binding.giphyLayout.setVisibility(View.VISIBLE);
            openArGiphy(id, false, null);
        }

        @Override
        public void onSearchKeyChanged(String query) {
            cameraPresenter.getCameraParams().setArGiphySearchKey(query);
        }

        @Override
        public void onHotModeChanged(boolean hot) {
            giphyHotEnabled = hot;
        }
    }


    class MovieFilterListener implements MovieEffectFragment.OnFilterSelectedListener {

        @Override
        public void onDismiss() {
        }

        @Override
        public void onFilterSelected(Filter item) {
            // A null item is ignored.
            if (item == null) {
                return;
            }
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = item.getFilterId();
            int oldFilterId = model.getMovieFilterId();
            int newGroup = item.getGroupNumber();
            int oldGroup = model.getFilterGroupNumber();
            // Same movie filter id and group is ignored unless the last click was AR, which forces
            // a reapply.
            if (!model.isLastClickAr() &&
                    oldFilterId == filterId && newGroup == oldGroup) {
                return;
            }
            cameraPresenter.applyMovieFilter(item);
            applyFilter(item, true);
        }
    }

    class ArPanelRunnable implements Runnable {

        @Override
        public void run() {
            switchAdjustPanel(true);
        }
    }

    class AnimateHideTask implements Runnable {

        @Override
        public void run() {
            // The skip flag is one-shot: it is consumed and reset, so only the next run skips the
            // animation.
            if (skipHideAnimation) {
                skipHideAnimation = false;
                return;
            }
            animatedOverlay.animate().scaleX(0).scaleY(0)
                    .alpha(0)
                    .setListener(new HideAnimationListener(this))
                    .setDuration(200)
                    .start();
        }
    }

    private class FilterEffectListener implements BeautyFilterEffectNewFragment.FilterEffectCallback {
        @Override
        public void onFilterClick(Filter item, boolean fromUser, boolean repeatClick, boolean openAR, boolean play) {
            // A null item is ignored before any statistics are recorded.
            if (item == null) {
                return;
            }
            // Opening AR on the filter that is already current, with user AR and last click AR
            // both set, changes nothing and records no statistics.
            if (openAR && item.equals(cameraPresenter.getFilterParams().getFilter())
                    && cameraPresenter.getFilterParams().isUserAr()
                    && cameraPresenter.getFilterParams().isLastClickAr()) {
                return;
            }

            // The record key is "8" followed by the id, so filter id 12 gives "812".
            StatisticsManager.getInstance().record("8" + item.getFilterId());
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filterId = item.getFilterId();
            int oldFilterId = model.getmFilterId();
            int newGroup = item.getGroupNumber();
            int oldGroup = model.getFilterGroupNumber();
            // A change is applied when the last click was AR or the id or group differs; the same
            // filter in the same group is reapplied only on repeatClick, without selectFilter,
            // popup dismissal or analytics.
            if (model.isLastClickAr() || oldFilterId != filterId || newGroup != oldGroup) {
                cameraPresenter.selectFilter(item);
                if (filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                applyFilter(item, play);
                // Analytics fire only for user clicks: a video event in camera mode 2, a filter
                // use report in mode 0.
                if (fromUser && cameraPresenter.getCameraParams().getCameraMode() == 2) {
                    Analytics.logEvent("selfievideo_filter_click", "特效ID", String.valueOf(filterId));
                }
                if (fromUser && cameraPresenter.getCameraParams().getCameraMode() == 0) {
                    reportFilterUse(item, filterId, openAR);
                }
            } else if (repeatClick) {
                applyFilter(item, play);
            }
            // Special filters notify the material group fragment even when the filter did not
            // change.
            if (FilterSelector.isSpecialFilter(item)) {
                if (materialGroupFragment != null) {
                    materialGroupFragment.onFilterApplied();
                }
            }
        }

        @Override
        public void onOpenBeautyPanel() {
            arModeController.showEffectPanel(cameraPresenter.getCameraParams().getPictureRatio(),
                    getSupportFragmentManager());
            FrameInflater.showView(binding.bottomBarLayout);
            cameraPresenter.setEffectPanelOpen(false);
        }


        @Override
        public void onMakingTypeChanged(int mkingType) {
            // The presenter is updated only when the making type actually changes.
            if (cameraPresenter.getFilterParams().getMkingType() != mkingType) {
                cameraPresenter.setMakingType(mkingType);
            }
        }

        @Override
        public void onBeautyValueChanged(int value) {
            cameraPresenter.setBeautyValue(value);
        }

        @Override
        public void onPanelHidden() {

        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {

        }

        @Override
        public void onPanelShown() {

        }

        @Override
        public void onBlurToggled(boolean open) {
            cameraPresenter.setBlurEnabled(open);
            int x = DensityUtil.getScreenWidth() / 2;
            DensityUtil.dip2px(80.0F);
            if (open) {
                tipView.showTip(getString(R.string.beauty_submodule_blur_open), 500, 1000, 300);
            } else {
                tipView.showTip(getString(R.string.beauty_submodule_blur_close), 500, 1000, 300);
            }
        }

        @Override
        public void onDarkCornerToggled(boolean open) {
            cameraPresenter.setDarkCornerEnabled(open);
            int x = DensityUtil.getScreenWidth() / 2;
            DensityUtil.dip2px(80.0F);
            if (open) {
                tipView.showTip(getString(R.string.beauty_submodule_dark_open), 500, 1000, 300);
            } else {
                tipView.showTip(getString(R.string.beauty_submodule_dark_close), 500, 1000, 300);
            }
        }
    }

    /**
     * Handles mode switches: button and tab bar state, analytics page timing, badge and quick
     * capture views, and the mode 3 state that is saved and restored.
     */
    private class CameraStateListener implements CameraStateCallback {

        @Override
        public boolean canSwitchMode() {
            // Mode switches are refused while the presenter is busy.
            return !cameraPresenter.isBusy();
        }

        @Override
        public void onModeChanged(@CameraState.Mode int cameraMode, @CameraState.Mode int tabMode, boolean suspendPreview) {
            binding.modeAnimationIcon.setImageResource(
                    tabMode == 2 ? R.drawable.video_animation_icon : R.drawable.camera_animation_icon);
            // Page timing ends for cameraMode and starts for tabMode, so the pair is read as the
            // mode being left and the mode being entered; this field keeps the cameraMode
            // argument.
            ActivityCamera.this.cameraMode = cameraMode;
            if (tabMode == 0 && cameraPresenter.getFilterParams() != null) {
                FilterSelector.recordFilterGroup(ActivityCamera.this,
                        cameraPresenter.getFilterParams().getFilterGroupNumber());
            }
            // Tab 2 selects, dims and disables the switch button; tab 0 without albumOpenable
            // selects and dims it but keeps it enabled; other cases reset it.
            if (tabMode == 2) {
                FrameInflater.hideView(binding.captureTipView);
                binding.topBar.switchButton.setSelected(true);
                binding.topBar.switchButton.setAlpha(0.5f);
                binding.topBar.switchButton.setEnabled(false);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(true);
                }
            } else if (tabMode == 0 && !albumOpenable) {
                binding.topBar.switchButton.setSelected(true);
                binding.topBar.switchButton.setAlpha(0.5f);
                binding.topBar.switchButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(false);
                }
            } else {
                binding.topBar.switchButton.setSelected(false);
                binding.topBar.switchButton.setAlpha(1f);
                binding.topBar.switchButton.setEnabled(true);
                if (beautyFilterFragment != null) {
                    beautyFilterFragment.setVideoMode(false);
                }
            }
            arModeController.onModeChanged(cameraMode, tabMode, isArModeEnabled());
            if (beautyFilterFragment != null) {
                beautyFilterFragment.setCameraMode(tabMode);
            }
            // postValue delivers on the main thread later, and only the last value posted before
            // delivery reaches observers.
            cameraViewModel.getCameraModeData().postValue(tabMode);
            cameraPresenter.switchMode(cameraMode, tabMode);
            if (shouldBlockFlash()) {
                cameraPresenter.turnOffFlash();
            }
            if (tabMode == 3) {
                arModeController.setVisible(false);
                hideCameraTip();
            }
            if (tabMode != 0) {
                setTabBarVisible(false);
            } else {
                setTabBarVisible(true);
            }
            if (cameraMode == 2) {
                Analytics.onPageEnd("selfiepage_video");
            } else if (cameraMode == 0) {
                Analytics.onPageEnd("selfiepage_normal");
            } else if (cameraMode == 3) {
                Analytics.onPageEnd("selfiepage_movie");
            } else if (cameraMode == 1) {
                Analytics.onPageEnd("selfiepage_anime");
            }
            if (tabMode == 2) {
                Analytics.onPageStart("selfiepage_video");
            } else if (tabMode == 0) {
                Analytics.onPageStart("selfiepage_normal");
            } else if (tabMode == 3) {
                Analytics.onPageStart("selfiepage_movie");
            } else if (tabMode == 1) {
                Analytics.onPageStart("selfiepage_anime");
            }
            if (tabMode == 2) {
                Analytics.trackEvent("selfie_video");
            }

            // Tabs 1 and 3 always hide the badge and quick capture view; a quick capture state of
            // 0 also hides it.
            if (tabMode == 3 || tabMode == 1) {
                FrameInflater.hideView(binding.badgeView);
                FrameInflater.hideView(binding.quickCaptureView);
            } else {
                if (cameraPresenter.shouldShowBadge()) {
                    FrameInflater.showAnimated(binding.badgeView);
                } else {
                    FrameInflater.hideView(binding.badgeView);
                }
                int quickCaptureState = cameraPresenter.getQuickCaptureState();
                if (quickCaptureState == 0) {
                    FrameInflater.hideView(binding.quickCaptureView);
                } else {
                    updateQuickCaptureView(quickCaptureState);
                }
            }
            if (tabMode == 2) {
                showCameraTip();
                // Removing before posting leaves a single pending hide, due 3000 ms after the
                // latest switch.
                if ((cameraMode == 0) && hideRunnable != null) {
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, 3000);
                }
            }

            if (ArUtils.isDressUpMaterial(cameraPresenter.getFilterParams().getArMaterialEntity())
                    && isMontageDressUpActive() && ArDeviceUtils.isSupported()) {
                // The LiveData value is null until first set; null counts as not ready.
                Boolean photoReadyValue = dressUpViewModel.getPhotoReady().getValue();
                boolean isPhotoReady = (photoReadyValue != null && photoReadyValue.booleanValue());
                binding.dressUpButton.setVisibility((isPhotoReady && isMontageDressUpActive()) ? View.VISIBLE : View.GONE);

                if (isPhotoReady && MontageAdjustUtil.isAdjustEnabled(BaseApplication.getApplication())) {
                    binding.adjustButton.setVisibility(View.VISIBLE);
                } else {
                    binding.adjustButton.setVisibility(View.GONE);
                }

            } else {
                binding.dressUpButton.setVisibility(View.GONE);
                binding.adjustButton.setVisibility(View.GONE);
            }

            // Switching between photo and video keeps the current state
            if (cameraMode == 2 && tabMode == 0 ||
                    cameraMode == 0 && tabMode == 2) {
                return;
            }
            if (tabMode == 0 || tabMode == 2) {
                FilterParamsModel model = cameraPresenter.getFilterParams();
                if (model != null) {
                    Filter filter = model.getFilter();
                    // The regular filter is reapplied only when the last click was not AR.
                    if (!model.isLastClickAr() && filter != null) {
                        applyFilter(filter, true);
                        checkMakeupMode(FilterStatistics.getStatisticsName(filter));
                    }
                }
                if (EditorUtils.shouldRequestPermission() && !FilterPreferences.isPermissionAsked(ActivityCamera.this)
                        && FilterPreferences.shouldShowPermissionTip(ActivityCamera.this)) {
                    DialogUtils.showDialog(ActivityCamera.this, null,
                            getString(com.facebook.R.style.Widget_AppCompat_Button_Borderless_Colored),
                            getString(R.string.permission_btn_text),
                            null, null, null, null);
                    // The tip is turned off right after the dialog, so it shows at most once while
                    // the stored flag stays false.
                    FilterPreferences.setShowPermissionTip(ActivityCamera.this, false);
                }
                if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                    arGroupFragment.refreshSelection();
                }
            } else {
                if (binding.cameraButton.getCaptureMode() == 3 && !isFirstLaunch) {
                    Analytics.trackEvent("movie_appr");
                }
            }
            handleBackPressed();
            if (tabMode == 1 || tabMode == 3) {
                FrameInflater.hideView(binding.bottomBarLayout);
            } else {
                FrameInflater.showView(binding.bottomBarLayout);
            }
            if (cameraMode == 3) {
                onCameraPreviewReady();
                // The picture ratio is saved only when it differs from the stored one.
                if (FilterPreferences.getPictureRatio(ActivityCamera.this) != cameraPresenter.getCameraParams().getPictureRatio()) {
                    FilterPreferences.savePictureRatio(ActivityCamera.this, cameraPresenter.getCameraParams().getPictureRatio(), 1);
                }
                if (cameraPresenter.getCameraParams().isShowGiphyBeforeSwitchMode()) {
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(true);
                    cameraPresenter.showArGiphy(true);
                    if (cameraPresenter.getCameraParams().getCameraId() == 0) {
                        cameraPresenter.setEffectsSuspended(false);
                    }
                }
                if (getCameraCallback().getHelpRule() != null) {
                    arGuideHelper.updateGuide(getCameraCallback().getHelpRule(),
                            cameraPresenter.getCameraParams().getPictureRatio());
                }
                arModeController.updateLayout(cameraPresenter.getCameraParams());
                adjustTopMargin();
                cameraViewModel.setArPanelShown(busy);
                cameraPresenter.setEffectsSuspended(!busy && !cameraPresenter.getCameraParams().isShowArGiphy());
                if (orientationHelper != null) {
                    orientationHelper.update(ActivityCamera.this, cameraPresenter.getCameraParams());
                }
                if (tabMode == 2) {
                    binding.hintLayout.setVisibility(View.GONE);
                }
            }
            if (tabMode == 3) {
                if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                    cameraPresenter.showArGiphy(false);
                    cameraPresenter.getCameraParams().setShowArGiphy(false);
                    cameraPresenter.getCameraParams().setShowGiphyBeforeSwitchMode(true);
                }
                busy = cameraViewModel.isArPanelShown();
                cameraViewModel.setArPanelShown(false);
                cameraPresenter.setEffectsSuspended(true);
                refreshState();
                // Tab 3 applies the movie filter rather than the regular filter from
                // FilterParamsModel.
                applyFilter(cameraPresenter.getFilterParams().getMovieFilter(), true);
                restoreCameraMode();
            }
        }
    }
}
