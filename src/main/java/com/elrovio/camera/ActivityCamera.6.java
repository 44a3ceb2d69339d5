package com.elrovio.camera;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.statistics.Analytics;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LayoutUtil;
import com.norsato.util.MainHandler;
import com.elrovio.camera.beauty.CameraSessionManager;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustUtil;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.ArSwitchHelper;
import com.elrovio.camera.mvp.helper.DisplayAreaController;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.PreviewRatioController;
import com.elrovio.camera.mvp.level.LevelController;
import com.elrovio.camera.param.BeautyParamManager;
import com.elrovio.camera.render.ArCoreRender;
import com.elrovio.camera.ui.FilterPopupWindow;
import com.elrovio.camera.widget.IndicatorBar;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.room.database.DbHelper;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.ArMaterialPaidInfo;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActivityHome;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterData;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;

import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import java.util.HashMap;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements
        CameraContract.CameraView,
        View.OnLayoutChangeListener,
        View.OnClickListener, ArMaterialCallback {

    private ArSearchMaterialFragment arSearchFragment;
    LevelController arHelper;
    ArMaterialController arModeController;
    private FilterPopupWindow filterPopup;
    private ArMaterialHelper arMaterialHelper;
    private FilterController filterController;
    private MontageDressUpViewModel dressUpViewModel;
    private ArSwitchHelper arSwitchHelper;
    private ArMaterialDownloadDialog arDialog;
    private ArMaterialDialog dialog;
    private DisplayAreaController displayAreaController;
    MaterialManager materialManager;
    ArMaterial selectedMaterial;
    private int pendingPosition;
    private MontageDialog montageDialog;
    private ActivityCamera.GiphySearchListener giphyListener;
    private ArSearchListener eventListener;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    private IndicatorBar indicatorBar;
    MakeupController tipView;
    private BeautyFaceFragment beautyFaceFragment;
    private MakeupFragment makeupFragment;
    private boolean pendingFlag;
    private boolean arFlag;
    private FilterData filterData;
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private PreviewRatioController previewRatioController;
    private boolean experienceShown = false;
    private boolean arSearchPending = false;
    private boolean busy = false;
    private boolean arModeActive = false;
    private boolean isFirstFilterOpen = true;
    private int autoHideDelay = 15;
    private boolean isPhotoPending = false;

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled. The setProgress call below reports fromUser as false,
            // so snapping does not re-enter this branch.
            if (fromUser) {
                int tempProgress = progress;
                // Within 3 of the midpoint (47 to 53) the value snaps to 50 and the thumb is moved
                // to match. For example, a drag to 52 sends 50, while a drag to 54 sends 54.
                if (Math.abs(progress - 50) <= 3) {
                    //吸附到中间
                    tempProgress = 50;
                    binding.brightnessSeekBar.setProgress(tempProgress);
                }
                cameraPresenter.setBrightness(tempProgress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Analytics.logEvent("selfie_brightness_clk", "亮度滑竿值", seekBar.getProgress() + "");
        }
    }


    class MovieFilterListener implements MovieEffectFragment.OnMovieFilterListener {
        @Override
        public void onFilterSelected(Filter filter) {
            if (filter == null) {
                return;
            }
            FilterParamsModel filterCache = cameraPresenter.getFilterParams();

            int newFilterId = filter.getFilterId();
            int oldFilterId = filterCache.getMovieFilterId();

            int newFilterGroupId = filter.getGroupNumber();
            int oldFilterGroupId = filterCache.getFilterGroupNumber();

            // The movie filter is reapplied when the last click was on AR, even if the filter id
            // and group are unchanged. This lets re-selecting the same movie filter replace the AR
            // state.
            boolean smallChanged = filterCache.isLastClickAr();
            boolean bigChanged = oldFilterId != newFilterId || newFilterGroupId != oldFilterGroupId;
            if (smallChanged || bigChanged) {
                // The presenter applies the filter first, then the activity updates its own views
                // with the same filter.
                cameraPresenter.applyMovieFilter(filter);
                applyFilter(filter, true);
            }
        }

        @Override
        public void onFilterCleared() {

        }
    }

    private void onFilterButtonClick(View v) {
        CameraParamsModel param = cameraPresenter.getCameraParams();
        // The filter popup never opens in camera mode 1.
        if (param.getCameraMode() != 1) {
            showFilterPopup(v, param);
        }
    }

    private void reportEnterMode(int mode) {
        Map<String, String> value = new HashMap<>(4);
        switch (mode) {
            case 1:
                value.put("进入形式", "上方icon");
                break;
            case 2:
                value.put("进入形式", "下方album点击");
                break;
            case 3:
                value.put("进入形式", "右上相册点击");
                break;
            case 4:
                value.put("进入形式", "上划");
                break;
            default:
                break;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }
        if (binding.captureModeView.getCaptureMode() == 3) {
        }
        EventLogger.log("取景页点击相册");
        // The album opens with the given mode for any value. Only modes 1 to 4 get an entry label.
        cameraPresenter.openAlbum(mode);
    }


    private void selectTab(int tabId) {
        showTabFragment(tabId);
    }


    private void checkCaptureMode(boolean initialProcess) {
        if (binding.captureModeView.getCaptureMode() == 0 && initialProcess) {
        }
    }

    private void applyPictureRatio(int pictureRatio) {
        // The ratio is set on the presenter first, because every controller below reads the
        // updated camera params.
        this.cameraPresenter.setPictureRatio(pictureRatio);
        arModeController.updateLayout(this.cameraPresenter.getCameraParams());
        if (displayAreaController != null) {
            displayAreaController.update(this, this.cameraPresenter.getCameraParams());
        }
        if (this.cameraPresenter.getCameraParams().isShowArGiphy()) {
            // AR giphy is re-shown and its touch area recomputed, since the valid touch rect
            // depends on the new ratio.
            setArGiphyVisible(true);
            cameraPresenter.updateGiphyTouchArea(cameraPresenter.getCameraParams().getScreenSizePoint(),
                    this.cameraPresenter.getCameraParams().getValidTouchRect());
        }
        previewRatioController.setPictureRatio(this.cameraPresenter.getCameraParams().getPictureRatio());
        filterController.updatePosition(this.cameraPresenter.getCameraParams().getPictureRatio(),
                binding.previewLayout.getMarginTopOfDisplayArea());
        refreshPreviewLayout();
    }

    private void updateSearchPanelHeight(int state) {
        View container = findViewById(R.id.rl_ar_search_fragment_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        ArMaterial arMaterialEntity = cameraPresenter.getFilterParams().getArMaterialEntity();
        switch (state) {
            // State 0 falls through to state 1, so it also collapses the panel to the fixed 490dp
            // height after resetting the search.
            case 0:
                arSearchFragment.resetSearch();
                // 与状态1相同处理
            case 1:
                layoutParams.height = DensityUtil.dp2px(490.0F);
                arHelper.hide();
                binding.arTipView.setVisibility(View.GONE);
                // Only materials with group number 6 toggle montage mode and the two montage
                // buttons. Other materials leave them as they are.
                if (arMaterialEntity != null && arMaterialEntity.getGroupNumber() == 6) {
                    arModeController.setMontageMode(false);
                    binding.montageButton.setVisibility(View.GONE);
                    binding.montageAdjustButton.setVisibility(View.GONE);
                }
                break;
            case 2:
                showArBottomBar();
                if (arMaterialEntity != null && arMaterialEntity.getGroupNumber() == 6) {
                    arModeController.setMontageMode(true);
                    binding.montageButton.setVisibility(View.VISIBLE);
                    // The adjust button is shown only when MontageAdjustUtil allows it. The
                    // montage button itself is shown unconditionally here.
                    if (MontageAdjustUtil.isEnabled(this)) {
                        binding.montageAdjustButton.setVisibility(View.VISIBLE);
                    }
                }
                arSearchFragment.resetSearch();
                // The expanded height comes from camera params, unlike the fixed 490dp used in
                // states 0 and 1.
                layoutParams.height = cameraPresenter.getCameraParams().getArContainerHeight();
                break;
            default:
                break;
        }
        // Layout params are written back once after the switch. Other state values leave the
        // height unchanged but are still stored below.
        container.setLayoutParams(layoutParams);
        cameraPresenter.getCameraParams().setArSearchHeightState(state);
    }

    /**
     * Order matters here. Views are hidden first, then beauty params and presenter AR state are
     * cleared, and finally the selection is set to null with index -1 so the panel shows nothing
     * selected.
     */
    private void resetArMaterialState(boolean refreshFilter) {
        hideArMaterialPanel();
        hideArTips();
        binding.arTipView.setVisibility(View.GONE);
        arHelper.hide();
        FrameInflater.hide(binding.arTipText);
        FrameInflater.hide(binding.arHintText);
        BeautyParamManager.getInstance().reset();
        cameraPresenter.clearArMaterial();
        cameraPresenter.clearArEffects();
        dressUpViewModel.setArMaterial((ArMaterial) null);
        cameraPresenter.selectArMaterial((ArMaterial) null, -1);
        if (refreshFilter) {
            updateFilterPopup();
        }
        refreshArIndicator();
        refreshBeautyButton();
        // The saved filter is restored only when an AR material had overridden it. The flag is
        // cleared first so the restore runs once.
        if (cameraViewModel.isFilterOverridden()) {
            cameraViewModel.setFilterOverridden(false);
            cameraPresenter.restoreFilter(true);
        }
        getArPanelAdapter().setSelectedMaterial(null);
    }

    @Override
    public void dismissMontageDialog() {
        if (montageDialog != null) {
            montageDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void hideVideoTip() {
        // View changes from presenter callbacks are posted with runOnUiThread so they can be
        // called from any thread.
        runOnUiThread(() -> binding.videoTipView.setVisibility(View.GONE));
    }

    @Override
    public void hideArLoading() {
        runOnUiThread(() -> FrameInflater.hide(binding.arLoadingView));
    }

    @Override
    public void checkArMaterialPurchase() {
        if (cameraPresenter.getFilterParams() == null || cameraPresenter.getFilterParams().getArMaterialEntity() == null) {
            return;
        }
        ArMaterial arMaterial = cameraPresenter.getFilterParams().getArMaterialEntity();
        // Some groups are checked by material number and others by paid-info number. The same
        // split decides which purchase record counts below.
        if (ArMaterialRules.usesMaterialNumber(arMaterial.getGroupNumber())) {
            MaterialPurchaseManager.getInstance().checkMaterial(arMaterial.getNumber());
        } else {
            MaterialPurchaseManager.getInstance().checkPaidInfo(arMaterial.getArMaterialPaidInfoNumber());
        }
        int arMaterialNumberById = materialManager.getPaidInfoId(arMaterial.getNumber());
        ArMaterialPaidInfo arMaterialPaidInfo = materialManager.getPaidInfo(arMaterialNumberById);
        // 付费素材尚未购买时清除AR效果
        boolean isPaidMaterial = (ArMaterialRules.usesMaterialNumber(arMaterial.getGroupNumber()) &&
                arMaterialPaidInfo != null &&
                arMaterialPaidInfo.getIsPaid() != 2 &&
                !MaterialPurchaseManager.getInstance().isPurchased(arMaterialNumberById))
                || (ArUtils.isPaidAr(BaseApplication.getApplication(), arMaterial) &&
                !VipUtils.isVip() &&
                ArUtils.needsUnlock(arMaterial) &&
                !MaterialPurchaseManager.getInstance().isPurchased(arMaterial.getArMaterialPaidInfoNumber()));
        // An unpaid material is removed without refreshing the filter popup, AR giphy is switched
        // off, and the AR helper is hidden.
        if (isPaidMaterial) {
            resetArMaterialState(false);

            if (cameraPresenter.getCameraParams().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }
            arHelper.hide();
        }

    }

    @Override
    public void updateFilterPopup() {
        FilterParamsModel filterCache = cameraPresenter.getFilterParams();
        CameraParamsModel cameraParamsModel = cameraPresenter.getCameraParams();
        // shouldShowFilterPopup is read again when calling show below, so both reads must agree.
        if (shouldShowFilterPopup()) {
            if (cameraParamsModel.getCameraMode() == 2) {
                FrameInflater.hide(binding.filterNameView);
            }
            // A missing or locked controller leaves the popup untouched.
            if (filterController == null || filterController.isLocked()) {
                return;
            }
            // The popup is repositioned and shown only when it is not already showing.
            if (filterPopup == null || !filterPopup.isShowing()) {
                filterController.updatePosition(cameraPresenter.getCameraParams().getPictureRatio(),
                        binding.previewLayout.getMarginTopOfDisplayArea());
                Integer realTimeFilterGroupId = cameraPresenter.getFilterParams().getFilterGroupNumber();
                FilterGroup filterGroup = DbHelper.queryById(this, FilterGroup.class, realTimeFilterGroupId);
                // A filter id of 0 counts as no filter, so no popup is shown. updateFilterData
                // uses the same rule.
                if (filterCache.getFilter() != null && filterCache.getFilter().getFilterId() != 0) {
                    filterController.show(cameraPresenter.getFilterParams().getFilter(),
                            filterGroup,
                            shouldShowFilterPopup(), true);
                }
            }
        } else {
            if (filterController != null && filterController.isShowing()) {
                filterController.dismiss();
            }
            FrameInflater.hide(binding.filterNameView);
        }
    }

    @Override
    public void hideGuideMask() {
        if (binding.guideMask.getVisibility() == View.VISIBLE) {
            // The fade is posted to the main handler and runs for 250ms. FadeOutListener handles
            // the end of the animation.
            MainHandler.get().post(() -> {
                ObjectAnimator hideAnimation = ObjectAnimator.ofFloat(binding.guideMask, "alpha", 1f, 0f);
                hideAnimation.setDuration(250);
                hideAnimation.addListener(new FadeOutListener(this));
                hideAnimation.start();
            });
        }
    }


    @Override
    public void hideLoading() {
        binding.topBar.loadingView.setVisibility(View.GONE);
        binding.topBar.loadingView.stop();
    }

    @Override
    public void refreshSelectedTab() {
        Fragment fragmentForTab = null;
        int tabId = FilterPreferences.getSelectedTab();
        if (tabId == 2) {
            fragmentForTab = beautyFaceFragment;
        } else if (tabId == 4) {
            fragmentForTab = makeupFragment;
        } else if (tabId == 1) {
            fragmentForTab = beautyFilterFragment;
        }

        // This does nothing on the first filter open. It re-shows a tab only when the fragment for
        // the stored tab exists and is visible. Tab ids other than 1, 2 and 4 have no fragment and
        // are ignored.
        if (!isFirstFilterOpen && fragmentForTab != null && !fragmentForTab.isHidden()) {
            indicatorBar.setTabSelected(tabId);
            showTabFragment(tabId);
        }
    }

    @Override
    public void showLoading() {
        binding.topBar.loadingView.setVisibility(View.VISIBLE);
        binding.topBar.loadingView.start();
    }

    @Override
    public void runPendingUiTask() {
        // Pending UI work is skipped while a capture is in progress.
        if (!CameraState.isCapturing) {
            runOnUiThread(new PendingUiTask(this));
        }
    }

    @Override
    public void hideDownloadProgress() {
        runOnUiThread(() -> {
            binding.downloadProgressView.setVisibility(View.GONE);
        });

    }


    @Override
    public void updateFilterData() {
        // One FilterData instance is reused and pushed to the LiveData on every update.
        if (filterData == null) {
            filterData = new FilterData();
        }

        filterData.setArFlag(arFlag);
        filterData.setUserAr(cameraPresenter.getFilterParams().isUserAr());
        filterData.setUserDiyAr(cameraPresenter.getFilterParams().isUserDiyAr());
        filterData.setBeautyEnabled(cameraPresenter.isBeautyEnabled());
        filterData.setHasFilter(cameraPresenter.getFilterParams().getFilter() != null && cameraPresenter.getFilterParams().getFilter().getFilterId() != 0);
        // The makeup flag is read only when a filter with a non-zero id exists. Otherwise it is
        // forced to false.
        if (filterData.hasFilter()) {
            filterData.setMakeupFilter(cameraPresenter.getFilterParams().getFilter().isMakeupFilter());
        } else {
            filterData.setMakeupFilter(false);
        }
        filterData.setEffectFilter(FilterSelector.isEffectFilter(cameraPresenter.getFilterParams().getFilter()));
        filterData.setBeautyParamsChanged(BeautyParamManager.getInstance().hasChanges());

        cameraViewModel.getFilterDataLiveData().setValue(filterData);
    }

    @Override
    public void resetFocusView() {
        runOnUiThread(() -> binding.focusView.reset());
    }

    @Override
    public void refreshArController() {
        runOnUiThread(() -> {
            arModeController.refresh();
        });

    }

    @Override
    public void syncFilterId() {
        if (cameraPresenter.getFilterParams().getFilter() != null) {
            cameraViewModel.getFilterIdLiveData().setValue(cameraPresenter.getFilterParams().getFilter().getFilterId());
        }
    }

    @Override
    public void showFastPictureBackTips() {
        DialogUtils2.showDialog(this,
                DialogUtils2.buildMessage(this,
                        getString(R.string.selfie_fast_picture_back_tips),
                        Color.BLACK,
                        15),
                getString(R.string.dialog_i_konw),
                null, new FastPictureBackListener(this), true, true);
    }

    @Override
    public void showArLoading() {
        runOnUiThread(() -> FrameInflater.show(binding.arLoadingView));
    }

    @Override
    public int getArPanelState() {
        return arModeController.getPanelState();
    }

    @Override
    public void notifyCameraViewModel() {
        cameraViewModel.notifyUpdate();
    }

    @Override
    public void hideDownloadProgressAndRefresh() {
        runOnUiThread(() -> {
            binding.downloadProgressView.setVisibility(View.GONE);
            refreshArPanel();
        });
    }

    public void updateFastCaptureTip(boolean show) {
        // The fast-capture tip appears only when all of these hold: a photo is pending, camera
        // mode is 0, the AR panel state is 0, no tip is pending, and nothing is capturing or
        // recording. Any other case hides it.
        if (show && isPhotoPending && cameraPresenter.getCameraParams().getCameraMode() == 0 && getArPanelState() == 0
                && FilterPreferences.getPendingTip() == null && !CameraState.isCapturing
                && !cameraPresenter.isRecording) {
            binding.fastCaptureTip.setVisibility(View.VISIBLE);
        } else {
            binding.fastCaptureTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArCoreTip(@ArCoreRender.TipType int transitionType) {
        // The layout is reset to alpha 0 and faded in over 200ms, and any running fade is
        // cancelled first. This happens for every type, including 0, which then hides the layout.
        binding.arCoreTipLayout.setAlpha(0);
        ViewPropertyAnimator viewPropertyAnimator = binding.arCoreTipLayout.animate();
        viewPropertyAnimator.cancel();
        viewPropertyAnimator.alpha(1).setDuration(200).start();
        // The tip-showing flag is set before branching. Types without a branch below keep the
        // previous text, animation and visibility.
        tipView.setArCoreTipShowing(transitionType != 0);
        if (transitionType == 0) {
            binding.arCoreTipLayout.setVisibility(View.GONE);
        } else if (transitionType == 1) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_looking_space.json");
            binding.arCoreAnimation.g();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.move_your_phone_left_and_right_to_enter_facial_recognition_mode);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 4) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_tap_screen.json");
            binding.arCoreAnimation.g();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_your_finger_on_the_screen_to_freeze);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 6) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_display_model.json");
            binding.arCoreAnimation.g();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.press_and_hold_the_device);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 3) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setAnimation("lottie/ar_core_tap_screen_and_move.json");
            binding.arCoreAnimation.g();
            binding.arCoreAnimation.setVisibility(View.VISIBLE);
            binding.arCoreTipText.setText(R.string.hold_the_screen_while_moving_the_phone);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        } else if (transitionType == 5) {
            binding.arCoreAnimation.clearAnimation();
            binding.arCoreAnimation.setVisibility(View.GONE);
            binding.arCoreTipText.setText(R.string.move_your_phone_around_to_view_your_surroundings);
            binding.arCoreTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoTip() {
        runOnUiThread(() -> binding.videoTipView.setVisibility(View.VISIBLE));
    }


    /**
     * The tab is saved first, because refreshSelectedTab reads it back from preferences.
     */
    private void showTabFragment(int tabId) {
        FilterPreferences.setSelectedTab(tabId);
        if (tabId == 2) {
            // Tabs 2 and 4 fetch their fragment again and store it in the field that
            // refreshSelectedTab checks. Tab 1 reuses the existing beautyFilterFragment.
            beautyFaceFragment = (BeautyFaceFragment) getFragmentForTab(2, false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), beautyFaceFragment);
            binding.panelShadow.refresh();
        } else if (tabId == 4) {
            makeupFragment = (MakeupFragment) getFragmentForTab(4, false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), makeupFragment);
            FilterPreferences.setMakeupTabNew(this, false);
            binding.panelShadow.refresh();

        } else if (tabId == 1) {
            // The filter view model is updated before the fragment is shown, so the fragment opens
            // with the current filter, blur and dark state.
            beautyFilterViewModel.updateFilter(cameraPresenter.getFilterParams().isFilterBlur(), cameraPresenter.getFilterParams().isFilterDark(), cameraPresenter.getFilterParams().getFilter(), false);
            arModeController.showFragment(cameraPresenter.getCameraParams().getPictureRatio(), getSupportFragmentManager(), beautyFilterFragment);
        }
        // Observers, picture ratio and filter data are refreshed after any tab change, including
        // unknown tab ids.
        bindCameraObservers();
        updatePictureRatio();
        updateFilterData();
    }



    @Override
    public void showFps(int frame) {
        // The FPS overlay is shown only in debug builds.
        if (DialogUtils.isDebug()) {
            if (binding.fpsText.getVisibility() != View.VISIBLE) {
                binding.fpsText.setVisibility(View.VISIBLE);
            }
            binding.fpsText.setText("Input FPS: " + frame + " CPU: " + DensityUtil.getCpuUsage());
        }
    }


    @Override
    public void updateLightenSwitch() {
        runOnUiThread(() -> {
            // The switch helper is created lazily on the first call.
            if (arSwitchHelper == null) {
                arSwitchHelper = new ArSwitchHelper(this, binding.lightenLayout, binding.topBar.lightenButton);
            }
            // The switch shows checked when lighten is not added, the inverse of isAddLighten.
            arSwitchHelper.setChecked(!cameraPresenter.getCameraParams().isAddLighten());
        });

    }

    @Override
    public void hideBrightnessBar() {
        binding.brightnessSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void showDownloadProgress() {
        runOnUiThread(() -> binding.downloadProgressView.setVisibility(View.VISIBLE));

    }


    private void updateFlashLabel(boolean captureRatioChanged) {
        updateRatioLayout(captureRatioChanged);
        updateRatioViews(captureRatioChanged);
        // Labels turn white only for the 3:4 ratio on devices that are not full-screen. In every
        // other case they stay black.
        boolean deviceSupport = captureRatioChanged && !DensityUtil.isFullScreenDevice();
        binding.topBar.delayLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        //画幅切换按钮文字颜色
        if (captureRatioChanged) {
            binding.topBar.ratioLabel.setText(R.string.if_screen_3_4);
            binding.topBar.ratioLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        } else {
            binding.topBar.ratioLabel.setText(R.string.if_screen_1_1);
            binding.topBar.ratioLabel.setTextColor(Color.BLACK);
        }
        binding.topBar.flashLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);
        binding.topBar.moreLabel.setTextColor(deviceSupport ? Color.WHITE : Color.BLACK);

        if (captureRatioChanged) {
            int height = binding.rootLayout.getHeight();
            // In 3:4 the bottom bar fills the space left below a 4:3 preview, with at least 110dp.
            // For example, a root height of 2000 and a width of 1080 give a 1440 preview and a 560
            // bar. A root height of 1500 would give 60, so the bar is clamped to 110dp.
            int expectedHeight = (int) Math.max(height - DensityUtil.getScreenWidth() * 4 / 3.0F,
                    DensityUtil.dp2px(110f));
            LayoutUtil.setHeight(binding.bottomLayout, expectedHeight);
            LayoutUtil.setTopMargin(binding.bottomLayout,
                    DensityUtil.isFullScreenDevice() ? CameraState.getFullScreenTopMargin() : 0);
        } else {
            int topMargin = CameraState.getSquareTopMargin();
            // For 1:1 the bar takes whatever remains below a square preview and its top margin,
            // with no minimum. For example, 2000 − 1080 − 200 = 720.
            int bottomHeight = binding.rootLayout.getHeight() - DensityUtil.getScreenWidth() - topMargin;
            LayoutUtil.setHeight(binding.bottomLayout, bottomHeight);
            LayoutUtil.setTopMargin(binding.bottomLayout, topMargin);
        }

    }

    final void exitToHome(boolean resumeSampleMode) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
        }

        // Only non-capture launches return to home. Capture launches just finish.
        if (!cameraPresenter.getCameraParams().isCapture()) {
            Intent toHome = new Intent();
            toHome.setClass(this, ActivityHome.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing home activity instead of stacking a new
            // one.
            toHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(toHome);
            // Filter helpers and the camera session are cleared only on the return-to-home path.
            FilterHelperFactory.getInstance().onExit(this);
            CameraSessionManager.getInstance().clear();
        }
        finish();
        // The exit transition is applied right after finish so it replaces the default animation.
        ActivityTransition.finishTransition(this);
    }

}
