package com.elrovio.camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.ArMaterialLoader;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.util.DialogUtils;
import com.norsato.util.MtGuideDialog;
import com.norsato.util.MainHandler;
import com.norsato.util.DialogUtils2;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ThemeUtil;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.PressTextView;
import com.norsato.widget.DialogBuilderHelper;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.bean.MontageParamsManager;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.movingaverage.VmMixRender;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.MaterialDownloadHelper;
import com.elrovio.camera.mvp.helper.DeviceSupportChecker;
import com.elrovio.camera.mvp.helper.ArGuideHelper;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterData;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.ArDeviceUtils;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import app.module.ar.diy.ArDiyMaterialProvider;
import app.module.filter.data.FilterGroupRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements
        CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

    private static final int[] timerLabels = {R.string.if_timer_off, R.string.if_timer_3_sec, R.string.if_timer_6_sec};
    private static final int[] flashLabelResIds = {R.string.if_flash_close, R.string.if_flash_open};

    ActivityCameraBinding binding;
    MaterialManager materialManager;

    private FilterController filterController;

    private boolean cameraReady;

    CameraPresenter cameraPresenter;

    ArMaterialController arModeController;

    private MakeupFragment makeupFragment;
    private boolean materialApplied;

    private boolean arFlag;
    boolean keyBlocked;

    BeautyFilterEffectNewFragment beautyFilterFragment;

    private FilterData filterData;

    MakeupController tipView;
    MakeupController noticeView;
    private ArMaterialDialog dialog;
    private boolean isVideoModeEnabled;
    private BeautyFilterViewModel beautyFilterViewModel;
    private ArGuideHelper arGuideHelper; // 辅助提示管理者
    CameraViewModel cameraViewModel;

    MakeupController hintView;
    private ArMaterial currentMaterial;
    private ArMaterialGroupFragment materialGroupFragment;
    private boolean filterGroupLoading = false;
    private PremiumFilterDialog activityResultHandler;
    private boolean experienceShown = false;
    private boolean diyMode = false;
    private boolean busy = false;
    private ArSearchListener eventListener;
    private NewMovingAverageFragment movingAverageFragment;
    private String analyticsSource;
    boolean albumOpenable = false;
    private boolean entityHandled = false;
    private boolean arSearchShowing = false;
    private ArMaterialHelper arMaterialHelper;

    /**
     * Indexes timerLabels, so it must stay within 0..2.
     */
    private int defaultCameraFacing = 0;
    /**
     * Indexes flashLabelResIds, so it must stay 0 or 1.
     */
    private int flashIndex = 0;

    // 隐藏AR提示布局，若已标记跳过则只清除标记
    class HideTipRunnable implements Runnable {
        @Override
        public void run() {
            if (ActivityCamera.this.skipTipHide) {
                ActivityCamera.this.skipTipHide = false;
                return;
            }
            ActivityCamera.this.arTipLayout.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F)
                    .setListener(new TipHideAnimatorListener(this)).setDuration(200L).start();
        }
    }

    /**
     * Only shown in debug builds. The AR ID reads 0 when there are no filter params or the id is
     * not positive.
     */
    @Override
    public void showFps(int fps) {
        if(DialogUtils.isDebugEnabled()){
            if(binding.fpsText.getVisibility() != View.VISIBLE){
                binding.fpsText.setVisibility(View.VISIBLE);
            }
            binding.fpsText.setText("Output FPS: " + fps);

            int arId = 0;
            if(cameraPresenter.getFilterParams() != null && cameraPresenter.getFilterParams().getArMaterialId() > 0){
                arId = cameraPresenter.getFilterParams().getArMaterialId();
            }
            if(binding.arIdText.getVisibility() != View.VISIBLE){
                binding.arIdText.setVisibility(View.VISIBLE);
            }
            binding.arIdText.setText("AR ID: " + arId);
        }
    }

    @Override
    public void requestAd(int filterCameraType) {
        AdCallbackManager.getInstance().request(this, filterCameraType, new CameraAdCallback(this), false);
    }

    private void checkMakeupMode(String isJoinIn) {
        if (cameraPresenter.getCameraConfig().getCameraMode() == 2) {

        }
    }

    /**
     * -1 is Activity.RESULT_OK. The materials are cleared before the refresh so the controller
     * takes the reloaded list.
     */
    private void onMaterialResult(int requestCode, int resultCode) {
        if (requestCode == 1234 && resultCode == -1) {
            arModeController.setMaterials((List) null);
            cameraPresenter.refreshMaterials();
        }
    }

    private void trackMaterialChange(String source) {
        Map map = new HashMap<>(8);
        map.put("手动点击更换素材", "giphy");
        map.put("AR素材位置", "Hot_5");
        map.put("ar_group", "ARThot");
        map.put("HOT推荐类型", MaterialManager.getInstance().isPersonalRecommend() ? "个人推荐" : "地区推荐");
    }

    /**
     * Does nothing without an AR material. The slider marks the material's own level as the
     * default and shows the stored progress. The hint always shows a plus sign and the magnitude,
     * so a progress of -30 reads "+30", and it is shown only when hasMaterial is true.
     */
    public void updateLevelSlider(boolean isMakeUp, boolean hasMaterial) {
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        if (entity == null) {
            return;
        }
        // 初始位置
        int initialPosition;
        // 实际位置
        int currentPositon;
        String hint;
        if (isMakeUp) {
            binding.makeupRadio.setChecked(true);
            binding.beautyRadio.setChecked(false);
            initialPosition = entity.getMakeLevel();
            currentPositon = MaterialManager.getInstance().getMakeupProgress(entity);
            hint = getString(R.string.makeup_value);
        } else {
            binding.makeupRadio.setChecked(false);
            binding.beautyRadio.setChecked(true);
            initialPosition = entity.getBeautyLevel();
            currentPositon = MaterialManager.getInstance().getBeautyProgress(entity);
            hint = getString(com.facebook.R.style.Widget_AppCompat_RatingBar);
        }
        // 初始位置和实际位置刻度
        binding.levelSeekBar.setDefaultPosition(initialPosition);
        binding.levelSeekBar.setProgress(currentPositon);
        if (hasMaterial){
            hintView.show(hint + " +" + Math.abs(currentPositon), 0, 500, 600);
        }
    }


    /**
     * Back is handled one layer at a time, and each branch returns, so a single press closes only
     * the topmost layer. The order is: the moving-average fragment (only while keys are blocked),
     * montage, montage fragments, AR search, the experience layer, then panels, a busy capture,
     * recorded segments, the presenter, and finally exiting.
     */
    public void handleBackPress(boolean fromDeleteDialog) {
        if (keyBlocked) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.handleBack();
                return;
            }
        }

        // The flag is cleared before exitMontage runs, so anything that reads it during the exit
        // already sees montage as inactive.
        if (CameraState.montageActive) {
            CameraState.montageActive = false;
            cameraPresenter.exitMontage();
            restoreRatioAfterMontage();
            return;
        }
        if (closeMontageFragments()) {
            return;
        }

        if (arModeController.isSearchShowing()) {
            arSearchShowing = false;
            showCameraPanel(true);
            updateCameraButtonState();
            return;
        }

        if (experienceShown) {
            FrameInflater.dismiss(binding.experienceStub);
            experienceShown = false;
            restoreCameraMode();
            refreshState();
            return;
        }

        // Panels are hidden before the capture checks, so they close even when a capture in
        // progress or the exit confirmation stops the camera from exiting.
        hidePanels(fromDeleteDialog);
        if (binding.captureView.isProcessing()) {
            return;
        }
        if (binding.captureView.hasSegments()) {
            DialogUtils2.showExitConfirm(ActivityCamera.this, new ExitConfirmListener(this));
            return;
        }

        if (cameraPresenter.onBackPressed()) {
            return;
        }
        exitCamera(fromDeleteDialog);
    }

    private void updateTimerLabel(boolean cameraModeEnabled) {
        boolean isShow = cameraModeEnabled && !com.meitu.library.h.c.b_2.o();
        binding.topBar.timerText.setTextColor(isShow ? Color.WHITE : Color.BLACK);
        binding.topBar.timerText.setText(timerLabels[defaultCameraFacing]);
    }

    private void updateFlashLabel(boolean cameraModeEnabled) {
        boolean isShow = cameraModeEnabled && !com.meitu.library.h.c.b_2.o();
        binding.topBar.flashText.setTextColor(isShow ? Color.WHITE : Color.BLACK);
        binding.topBar.flashText.setText(flashLabelResIds[flashIndex]);
    }

    /**
     * Posted to the main handler because the animator must start on the UI thread. It fades the
     * cover from fully opaque to transparent over 1000 ms.
     */
    @Override
    public void fadeOutCover(Bitmap bitmap) {
        MainHandler.get().post(() -> {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(binding.coverImage, "alpha", 1f, 0);
            alphaAnimator.setDuration(1000);
            alphaAnimator.addListener(new CoverFadeListener(this, bitmap));
            alphaAnimator.start();
        });
    }

    /**
     * Montage events are replayed only once per restore, because isVideoModeEnabled is cleared
     * after the replay.
     */
    @Override
    public void onCameraOpened() {
        cameraReady = true;
        if (isDressUpVisible()) {
            showCameraPanel(false);
        }
        if (isDressUpVisible() && isVideoModeEnabled) {
            List<String> events = MontageParamsManager.getInstance().getEvents();
            Debug.b("CameraDebug", "====================");
            for (String e : events) {
                Debug.b("CameraDebug", "-----页面Restore event--->" + e);
            }
            Debug.b("CameraDebug", "====================");
            cameraPresenter.restoreMontageEvents(events);
            isVideoModeEnabled = false;
        }

        if (VmMixRender.isEnabled()) {
            if (movingAverageFragment != null && movingAverageFragment.isVisible()) {
                movingAverageFragment.onCameraReady();
            }
        }

        if (!VipUtils.isInitialized()) {
            VipUtils.init(this);
        }
    }

    /**
     * Runs on the UI thread so it can be called from any thread. The click listener is attached
     * again each time the tag is shown.
     */
    @Override
    public void setHotTagVisible(boolean isHot) {
        runOnUiThread(() -> {
            if (isHot) {
                FrameInflater.show(binding.hotTagStub);
                binding.hotTagStub.b().setOnClickListener(this);
            } else {
                FrameInflater.hide(binding.hotTagStub);
            }
        });
    }

    /**
     * The AR tab bar needs both the request and a current type other than 0.
     */
    @Override
    public void setArTabVisible(boolean isShow) {
        if (isShow && arModeController.getCurrentType() != 0) {
            binding.arTabBar.setVisibility(View.VISIBLE);
        } else {
            binding.arTabBar.setVisibility(View.GONE);
        }
    }

    /**
     * The view model always gets the hidden state. Only the show path goes further, and it does
     * nothing in camera state 4 or mode 3.
     */
    @Override
    public void setFilterPanelHidden(boolean isHide) {

        if (beautyFilterViewModel != null) {
            beautyFilterViewModel.setPanelHidden(isHide);
        }

        if (isHide) {
            return;
        }

        if (cameraPresenter.getCameraConfig().getCameraState() == 4
                || cameraPresenter.getCameraConfig().getCameraMode() == 3) {
            return;
        }

        // The filter controller is left open while montage is active.
        if (filterController != null && filterController.isShowing() && !CameraState.montageActive) {
            filterController.hide();
        }

    }

    public void setOverlayVisible(boolean isVisible) {
        if (isVisible) {
            binding.overlayView.setVisibility(View.GONE);
        } else {
            binding.overlayView.setVisibility(View.VISIBLE);
        }
    }

    private void loadArMaterial(ArMaterial arMaterialEntity, int iLabel) {
        ArMaterialLoader.load(this, arMaterialEntity , iLabel, "ActivityCamera",  new ArMaterialLoadListener(this));
    }

    /**
     * Only the value 1 shows the button. Any other value hides it.
     */
    private void updateHotButton(int hasHot) {
        if (hasHot == 1) {
            FrameInflater.show(binding.hotButtonStub);
            binding.hotButtonStub.b().setOnClickListener(this);
            ((PressTextView) binding.hotButtonStub.b())
                    .setText(getString(com.ironsource.adapters.pangle.R.style.Theme_Dialog_TTDownload));
        } else {
            FrameInflater.hide(binding.hotButtonStub);
        }
    }

    /**
     * Sets entityHandled only after the device and test-group checks pass. The guide is shown
     * once, because its preference is cleared as soon as it is shown. Later calls go straight to
     * the material.
     */
    private void showDiyGuide(WebEntity entity) {
        if (entity == null) {
            return;
        }
        if (!ArDeviceUtils.isArDiySupported(this)
                || AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
            return;
        }
        entityHandled = true;
        int materialId = ThemeUtil.toInt(entity.getItem());
        ArDiyMaterialProvider materialUtil = new ArDiyMaterialProvider(this);
        ArDiyMaterial arDiyMaterial = materialUtil.getMaterial(materialId);
        if (FilterPreferences.shouldShowArDiyGuide(this)) {
            MtGuideDialog dialog = new MtGuideDialog.Builder()
                    .setVideoPath("beauty_ardiy_guide.mp4")
                    .setFirstFrame(R.drawable.ardiy_guide_first_frame)
                    .setOnConfirmListener((MtGuideDialog.OnConfirmListener) () -> onArDiyMaterialSelected(arDiyMaterial))
                    .setOnCancelListener((MtGuideDialog.OnCancelListener) () -> {
                        // Cancelling leaves DIY mode and brings back the normal group list with
                        // the toggle unchecked.
                        diyMode = false;
                        createGroupFragment();
                        binding.arDiyToggle.setChecked(false);
                    })
                    .setTitle(getString(R.string.define_my_ar))
                    .setConfirmText(getString(R.string.enter_ar_diy_mode))
                    .setCancelText(getString(R.string.next_time))
                    .build();
            dialog.show(getSupportFragmentManager(), "ARDIY_GUIDE_DIALOG");
            FilterPreferences.setShowArDiyGuide(this, false);
        } else {
            onArDiyMaterialSelected(arDiyMaterial);
        }
    }

    /**
     * AR mode 1 is set before the search opens, so the search starts in that mode.
     */
    private void applyKeywordEntity(WebEntity entity) {
        if (entity == null || !binding.cameraLayout.isShown()) {
            return;
        }
        String keyWord = entity.getKeyWord();
        binding.keywordSearchView.setVisibility(View.VISIBLE);
        showSearchBar(true);
        cameraPresenter.getCameraConfig().setCurrentArMode(1);
        showArSearch(true, keyWord);
        updateArAnalysis();
    }

    /**
     * The Giphy flags are set before the panel opens, so the panel sees them on its first load.
     */
    private void applyGiphyEntity(WebEntity entity) {
        if (entity != null && isMaterialSupported()) {
            entityHandled = true;
            cameraPresenter.getCameraConfig().setGiphyProtocol(true);
            cameraPresenter.getCameraConfig().setLastIsGiphy(true);
            showCameraPanel(false);
            openArGiphy(2, true, entity.getKeyWord());
            updateArAnalysis();
        }
    }

    /**
     * A non-zero category selects an AR group. Otherwise the item is looked up as a single
     * material. Both paths return early when the camera layout is not shown.
     */
    private void applyWebEntity2(WebEntity entity) {
        if (entity == null) {
            return;
        }
        if (!binding.cameraLayout.isShown()) {
            // 相机未显示
            return;
        }

        analyticsSource = "其他";
        entityHandled = true;

        int materialId = ThemeUtil.toInt(entity.getCategory(), 0);

        // A cartoon theme forces group 6 when the device supports it. Group 6 is then selected
        // even if it is missing from the loaded group list.
        if ("cartoon".equalsIgnoreCase(entity.getTheme())) {
            if (ArDeviceUtils.isCartoonSupported()) {
                materialId = 6;
            }
        }

        if (materialId != 0) {
            if (ArUtils.containsGroup(MaterialManager.getInstance().getGroups(), materialId) || materialId == 6) {
                selectArGroup(materialId, true);
                updateArAnalysis();
            }
            return;
        } else {
            int number = ThemeUtil.toInt(entity.getItem());
            currentMaterial = materialManager.findMaterial(number);
            if(ArMaterialValidator.needsCheck(currentMaterial)){
                if(!ArMaterialValidator.isChecked(currentMaterial.getId()) && ArUtils.needsUnlock(currentMaterial)){
                    ArUtils.showUnlockDialog(ActivityCamera.this, currentMaterial);
                    return;
                }
            }
            // When no material matches the item number, the current filter is reapplied so the
            // preview keeps a valid effect.
            if (currentMaterial == null) {
                FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
                if (paramsModel.getFilter() != null) {
                    applyFilter(paramsModel.getFilter(), true);
                }
                return;
            } else if (!TextUtils.isEmpty(currentMaterial.getRedirectTo())) {
                if (currentMaterial.isVersionSupport()) {
                    ToastUtils.openRedirect((Context) this, currentMaterial.getRedirectTo());
                } else {
                    DialogUtils2.showUnsupportedVersion(this);
                }
                return;
            } else if (currentMaterial.getDbgEnable() == 1 && !DeviceSupportChecker.isSupported()) {
                tipView.show(getString(R.string.device_no_support_function), 500, 1000, 300);
                FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
                if (paramsModel.getFilter() != null) {
                    applyFilter(paramsModel.getFilter(), true);
                }
                return;
            }
            // The applied flag is stored before the paid check, so it is set even when the
            // purchase dialog returns early below.
            materialApplied = true;
            FilterPreferences.setArApplied(materialApplied);

            //超级素材校验
            if (ArUtils.isPaidMaterial(getApplication(), currentMaterial)) {
                if (!MaterialPurchaseManager.getInstance().isPurchased(currentMaterial.getArMaterialPaidInfoNumber())) {
                    // The dialog opens only when both numbers are known (not -1) and the activity
                    // is still alive. The method returns either way, so an unpurchased material is
                    // never applied here.
                    if (currentMaterial.getArMaterialPaidInfoNumber() != -1 && currentMaterial.getNumber() != -1 && !isFinishing()) {
                        analyticsSource = "其他";
                        dialog = ArMaterialDialogFactory.create(
                                this,
                                currentMaterial,
                                null,
                                entity.isFromBanner(),
                                analyticsSource);
                        // On dismiss the group list is refreshed so purchase state shows up,
                        // unless AR search is covering it.
                        dialog.setOnDismissListener((dialog1) -> {
                            this.dialog.clear();
                            if (materialGroupFragment != null && materialGroupFragment.isVisible()) {
                                if (!arSearchShowing) {
                                    materialGroupFragment.refresh();
                                    if (cameraPresenter.getCameraConfig().getCameraMode() == 2) {
                                    }
                                }
                            }
                        });

                        dialog.show();
                    }
                    updateArAnalysis();
                    return;
                }
            }

            // Touch materials take over touches, so camera gestures are switched off while one is
            // active.
            if (currentMaterial.getIsTouch() == 1) {
                cameraViewModel.setTouchMode(true);
                cameraPresenter.setGestureEnabled(false);
                busy = true;
            }
            // The tip is shown only for materials that have a tip type and are already downloaded.
            // Materials that need downloading show it from the download callback.
            if (currentMaterial.getArTipType() != 0 && currentMaterial.getIsDownload() == 1) {
                // 辅助提示
                getCameraCallback().showArTip(currentMaterial);
                arGuideHelper.show(currentMaterial, cameraPresenter.getCameraConfig().getPictureRatio());
            }
            // Region-hot materials and material 500016 always go to tab 1. Every other material
            // uses its own group number as the tab.
            int curTab = 1;
            if (currentMaterial.getRegionHotSort() > 0 || currentMaterial.getNumber() == 500016) {
                curTab = 1;
            } else {
                curTab = currentMaterial.getGroupNumber();
            }

            if (currentMaterial.needDownLoad()) {
                if (cameraPresenter != null && cameraPresenter.getCameraConfig() != null
                        && cameraPresenter.getCameraConfig().getCameraMode() == 2) {
                    String source = "AR" + currentMaterial.getNumber();
                } else {
                    String source = "AR" + currentMaterial.getNumber();
                }
                // The lambda needs an effectively final copy of the tab. Location is checked again
                // after download because the panel may have changed meanwhile.
                int finalCurTab = curTab;
                MaterialDownloadHelper.download(
                        this,
                        currentMaterial,
                        () -> {
                            if (checkMaterialLocation(currentMaterial, finalCurTab)) {
                                applyArMaterialAt(currentMaterial, finalCurTab);
                            }

                            logArMaterialHot(currentMaterial);
                            arGuideHelper.show(currentMaterial, cameraPresenter.getCameraConfig().getPictureRatio());
                        },
                        cameraPresenter.getCameraConfig().getCameraMode() == 2
                );
            } else {
                loadArMaterial(currentMaterial, curTab);
            }
        }
    }

    /**
     * Every exit path clears filterGroupLoading. In the download path it is cleared only after the
     * filter has been selected.
     */
    private void applyThemeEntity(WebEntity entity) {
        if (entity == null) {
            filterGroupLoading = false;
            return;
        }
        entityHandled = true;
        if (arModeController.getCurrentType() == 2 && arModeController.isSearchShowing()) {
            showCameraPanel(true);
        }
        FilterList filterList = cameraPresenter.getFilterList();
        List filters = filterList.getFilters(this);
        if (filters == null) {
            filterGroupLoading = false;
            ToastUtil.show(this, R.string.does_unzip);
            return;
        }
        if (entity.getTheme() != null) {
            EffectMaterialManager effectMaterialManager = EffectMaterialManager.getInstance(getApplication());
            FilterGroup group = effectMaterialManager.findGroup(ThemeUtil.toInt(entity.getTheme()));
            List<FilterGroup> filterGroups = new ArrayList<>();
            List<FilterGroup> defaultFilters = effectMaterialManager.getDefaultGroups();
            if (defaultFilters != null && !defaultFilters.isEmpty()) {
                filterGroups.addAll(defaultFilters);
            }
            List<FilterGroup> otherFilters = effectMaterialManager.getOtherGroups();
            if (otherFilters != null && !otherFilters.isEmpty()) {
                filterGroups.addAll(otherFilters);
            }
            // The group must exist in the default or other group lists, matched by number. An
            // unknown theme shows a dialog whose OK applies a filter instead.
            boolean isGroupExsit = false;
            if (group != null) {
                for (FilterGroup group1 : filterGroups) {
                    if (group.getNumber() == group1.getNumber()) {
                        isGroupExsit = true;
                        break;
                    }
                }
            }

            if (group == null || !isGroupExsit) {
                DialogBuilderHelper.Builder builder = new DialogBuilderHelper.Builder(this);

                builder.setTitle(null)
                        .setMessage(getString(R.string.does_not_exist))
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> applyFilter())
                        .setOnDismissListener((DialogInterface.OnDismissListener) null)
                        .setCancelable(true)
                        .setIcon(R.drawable.flash_rabbit_ic)
                        .setCanceledOnTouchOutside(true);

                builder.create().show();
                filterGroupLoading = false;
                return;
            }

            if (effectMaterialManager.isDownloaded(group)) {
                filterGroupLoading = false;
                int filterId = ThemeUtil.toInt(entity.getItem());
                selectProtocolFilter(group, filterId);
            } else {
                MaterialDownloadHelper.download(this, group,
                        () -> {
                            FilterGroup filter = FilterSelector.findGroup(filters, group.getNumber());
                            if (group != null) {
                                FilterGroupRecorder.record(this, group.getFilterlists());
                            }
                            // A downloaded group missing from the list is inserted at its computed
                            // index. If it is already present, the list is reloaded instead.
                            if (filter == null) {
                                int location = effectMaterialManager.getInsertIndex(filters, group);
                                filters.add(location, group);
                            } else {
                                filterList.refresh(this);
                            }

                            int filtderId = ThemeUtil.toInt(entity.getItem());
                            selectProtocolFilter(group, filtderId);
                            filterGroupLoading = false;
                        });
            }
        } else {
            // With no theme given, the filter tab is opened as it is.
            switchTab(1, false);
        }
    }

    @Override
    public void showTip(String tip) {
        runOnUiThread(() -> tipView.show(tip, 500, 1000, 300));
    }

    @Override
    public void updateExportProgress(boolean isLongClick, int currentProgress, int progressMax, boolean isAR) {
        // The max is set before the progress because a ProgressBar clamps progress to the current
        // max. For example, setting 80 while the max is still 50 would store 50.
        binding.exportSeekBar.setMax(progressMax);
        binding.exportSeekBar.setProgress(currentProgress);
        if (!isAR) {
            setExportSeekBarStyle(R.drawable.thumb_export_seekbar_yellow_icon, R.drawable.camera_export_seekbar_progress_yellow_bg);
        } else {
            setExportSeekBarStyle(R.drawable.thumb_export_seekbar_white_icon, R.drawable.camera_export_seekbar_progress_white_bg);
        }
    }

    @Override
    public void setExportSeekBarStyle(int thumb, int progress) {
        // This is posted to the view so it runs on the UI thread.
        binding.exportSeekBar.post(() -> {
            binding.exportSeekBar.setThumb(com.meitu.library.h.a.b_2.e(thumb));
            Drawable temp = com.meitu.library.h.a.b_2.e(progress);
            // The new progress drawable takes the old drawable's bounds, so it is drawn in the
            // same rectangle without waiting for a relayout.
            Rect originRect = binding.exportSeekBar.getProgressDrawable().getBounds();
            binding.exportSeekBar.setProgressDrawable(temp);
            binding.exportSeekBar.getProgressDrawable().setBounds(originRect);

        });
    }

    @Override
    public void showCover(Bitmap original) {
        MainHandler.get().post(() -> binding.coverImage.setImageBitmap(original));
    }

    /**
     * Results are forwarded only while a material dialog exists.
     */
    private void forwardDialogResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Results are forwarded only while a premium filter dialog exists.
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Items must be ArMaterial. Any other type fails the cast.
     */
    @Override
    public void onMaterialClick(Object item, int itemPositon) {
        onArMaterialItemClick((ArMaterial) item, itemPositon);
    }

    @Override
    public void onInAppDialogResult(Object item, int itemPositon, String analyticsSource) {
        onArInAppDialogResult((ArMaterial) item, itemPositon, analyticsSource);
    }

    /**
     * The DIY toggle appears only outside the removal test group, on supported devices, for
     * non-montage materials, and when the current type is 1. A null material counts as
     * non-montage.
     */
    private void updateDiyVisibility(ArMaterial entity) {
        int montage = entity != null && entity.isMontageAr() ? 1 : 0;
        int diy = arModeController.getCurrentType() == 1 ? 1 : 0;

        boolean togglerShow = !AbTestHelper.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) && ArDeviceUtils.isArDiySupported(this) && montage == 0 && diy != 0;

        binding.arDiyToggle.setVisibility(togglerShow ? View.VISIBLE : View.GONE);

        // Montage DIY needs both a montage material and type 1, so it is never set while the
        // toggle is visible.
        arModeController.setMontageDiy(montage != 0 && diy != 0);
    }
}
