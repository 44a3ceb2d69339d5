package com.elrovio.camera;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.statistics.Analytics;
import com.norsato.statistics.SelfieAnalytics;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.statistics.StatisticsSession;
import com.norsato.util.DialogUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ActivityTransition;
import com.norsato.util.LanguageUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.ActionFlow;
import com.norsato.widget.ArRequirementDialog;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraFlags;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.control.LevelController;
import com.elrovio.camera.mvp.helper.ArModeController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.ArSwitchHelper;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.ui.FilterPopup;
import com.elrovio.camera.widget.IndicatorBar;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.application.BaseApplication;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ActionLogger;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;

import app.common.prefs.FilterPreferences;
import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import java.util.HashMap;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraContractView,
        View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

    private ArDiyGroupFragment diyGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    LevelController arHelper;
    ArModeController arModeController;
    private FilterPopup filterPopup;
    private ArMaterialHelper arMaterialHelper;
    private ArSwitchHelper arSwitchHelper;
    private ArMaterialDownloadDialog arDialog;
    MaterialManager materialManager;
    private ArMaterialListener materialListener;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    private IndicatorBar indicatorBar;
    MakeupController tipView;
    MakeupController hintView;
    MakeupController messageView;
    private MakeupFragment makeupFragment;
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    private boolean giphyHotEnabled;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private FilterController filterController;
    private ArMaterialGroupFragment materialGroupFragment;

    Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean experienceShown = false;

    private boolean isFirstLaunch = true;
    private boolean arSearchPending = false;
    private boolean arModeActive = false;
    private int autoHideDelay = 15;
    private boolean entityHandled = false;
    private boolean arSearchAllowed = true;
    private boolean arSearchShowing = false;
    private int defaultCameraFacing = 0;

    /**
     * Handles AR material callbacks: apply checks, cancel or none selection, search, the activity
     * entrance and the download dialog.
     */
    private class ArMaterialListener implements ArMaterialItem {

        private void updateDiyButton(boolean hidden) {
            // When hidden is true the button's visibility is left as it is, but the panel is still
            // collapsed.
            if (!hidden) {
                binding.diyButton.setVisibility(!AbTestHelper.isInTestGroup(ActivityCamera.this,
                        ABTestDataEnum.DIY_REMOVE_TEST.getCode()) && ArDeviceUtils.isDiyEnabled(ActivityCamera.this) ? View.VISIBLE : View.GONE);
            }
            arModeController.setExpanded(false);
        }

        @Override
        public boolean canApply(ArMaterial material) {
            // The presenter can veto any AR switch before the recording checks run.
            if (!cameraPresenter.canSwitchAr()) {
                return false;
            }
            if (binding.cameraButton.isRecording()) {
                ArMaterial oldData = cameraPresenter.getFilterParams().getArMaterialEntity();
                // While recording, a special AR and a regular one can't replace each other; a
                // switch is allowed only when both sides are special or both are not.
                if (ArUtils.isSpecialAr(material) != ArUtils.isSpecialAr(oldData)) {
                    tipView.showTip(getString(R.string.no_support_swicth_ar), 500, 1000, 300);
                    return false;
                } else {
                    boolean result = cameraPresenter.isRatioSupported(material);
                    if (!result) {
                        String tipText = getResources().getString(com.bytedance.R.style.Theme_IAPTheme);
                        // Ratio 1 is shown as "3:4", 2 as "1:1", and any other value falls back to
                        // "16:9".
                        int ratio = FilterPreferences.getPictureRatio(BaseApplication.getApplication());
                        String ratioText = "16:9";
                        if (ratio == 1) {
                            ratioText = "3:4";
                        } else if (ratio == 2) {
                            ratioText = "1:1";
                        }
                        tipView.showTip(String.format(tipText, ratioText), 500, 1000, 300);
                        return false;
                    }
                }
            }
            if (ArUtils.isSpecialAr(material) && ArRequirementDialog.shouldShow()) {
                // For a special AR, applying goes ahead only when the requirement dialog returns
                // 0.
                return ArRequirementDialog.show(ActivityCamera.this, true) == 0;
            }
            return true;
        }

        @Override
        public void onGiphyClose() {
            cameraPresenter.setShowArGiphy(false);
        }

        @Override
        public void onActivityEntranceClick() {
            Analytics.logEvent("ARlist_clk_activity");
            Intent intent = new Intent();
            intent.setClass(ActivityCamera.this, WebActivity.class);
            String arUrl = getString(R.string.travel_ar_h5_introduction);
            String url;
            if (DialogUtils.isTestEnvironment()) {
                url = ActivityCamera.this.getString(R.string.travel_ar_h5_introduction_test);
            } else {
                url = arUrl;
            }
            // "?lang=" must come first because the used list and the shared flag that follow are
            // appended with "&", giving for example "...?lang=xx&used=[800001]&shared=0".
            url += "?lang=" + LanguageUtils.getLanguage(ActivityCamera.this);
            String finalUrl = url + getUseEffectUrl();
            finalUrl += "&shared=" + (ArDeviceUtils.hasShared(ActivityCamera.this) ? "1" : "0");
            intent.putExtra("url", finalUrl);
            intent.putExtra("PARAMETER_FROM_AR_H5", true);
            ActivityCamera.this.startActivity(intent);
            ActivityTransition.applyOpenTransition(ActivityCamera.this);
        }

        @Override
        public void onSearchClick() {
            binding.searchMask.setVisibility(View.VISIBLE);
            showArSearch(false, "");
            Analytics.logEvent("ar_search_clk");
        }

        @Override
        public void onMaterialCancel() {
            if (arGroupFragment != null) {
                // Passes -1 as the scroll position when the material is cancelled.
                arGroupFragment.onGroupScrolled(-1);
            }
            // Passing null to applyArMaterial clears the AR material before the helper is reset.
            cameraPresenter.applyArMaterial(null);
            if (arHelper != null) {
                arHelper.reset();
            }
            // The tip view is hidden only if it is currently visible.
            if (binding.arTipView != null && binding.arTipView.getVisibility() == View.VISIBLE) {
                binding.arTipView.setVisibility(View.GONE);
            }
        }

        // Appends the ids of the used AR materials 800001..800006 as "&used=[...]".
        private String getUseEffectUrl() {
            // The end id is exclusive, so ids 800001 through 800006 are checked.
            int startId = 800001;
            int endId = 800007;
            boolean hasAnyEffect = false;
            for (int i = startId; i < endId; i++) {
                if (ArDeviceUtils.isMaterialUsed((Context) ActivityCamera.this, (long) i)) {
                    hasAnyEffect = true;
                    break;
                }
            }
            if (!hasAnyEffect) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            builder.append("&used=[");
            for (int i = startId; i < endId; i++) {
                if (ArDeviceUtils.isMaterialUsed((Context) ActivityCamera.this, (long) i)) {
                    builder.append(i + ",");
                }
            }
            // Drops the trailing comma; with 800002 and 800005 used, the result is
            // "&used=[800002,800005]". This only runs once the first loop has found a used id, so
            // the builder always holds at least one id and a comma.
            builder.deleteCharAt(builder.length() - 1);
            builder.append("]");
            return builder.toString();
        }

        @Override
        public void onArNoneSelected() {
            arModeController.setExpanded(false);
            binding.arHintView.setVisibility(View.GONE);
            binding.arGuideView.setVisibility(View.GONE);
            boolean changed = cameraPresenter.getCameraConfig().isShowArGiphy();
            if (changed) {
                cameraPresenter.setShowArGiphy(false);
            }
            // The hint views and giphy are always hidden, but the effect is cleared only when a
            // user AR or DIY AR was active.
            if (!cameraPresenter.getFilterParams().isUserAr() && !cameraPresenter.getFilterParams().isUserDiyAr()) {
                return;
            }
            clearArEffect(true);
            arHelper.reset();
            arModeController.setExpanded(false);
            // The DIY button shows only outside the DIY-removal test group, with DIY enabled and
            // panel state 1.
            binding.diyButton.setVisibility(AbTestHelper.isInTestGroup(ActivityCamera.this, ABTestDataEnum.DIY_REMOVE_TEST.getCode()) || !ArDeviceUtils.isDiyEnabled(ActivityCamera.this) || arModeController.getPanelState() != 1 ?
                    View.GONE : View.VISIBLE);
        }

        @Override
        public boolean isDiyPanelHidden() {
            // A fragment that is missing, not added or hidden all count as a hidden panel.
            return diyGroupFragment == null ||
                    !diyGroupFragment.isAdded() ||
                    diyGroupFragment.isHidden();
        }

        @Override
        public void onNetworkError() {
            if (!isFinishing()) {
                // Camera mode 2 gets a toast and other modes get a dialog; nothing is shown while
                // the activity is finishing.
                if (cameraPresenter.getCameraConfig() != null && cameraPresenter.getCameraConfig().getCameraMode() == 2) {
                    ToastUtil.show(ActivityCamera.this, getString(R.string.error_network));
                } else {
                    DialogUtils2.showNetworkError(ActivityCamera.this);
                }
            }
        }

        private void ensureArDialog() {
            if (arDialog == null) {
                arDialog = new ArMaterialDownloadDialog(ActivityCamera.this);
                // The dismiss listener is attached once, because the dialog is created only when
                // arDialog is null.
                arDialog.setOnDismissListener(dialog -> {
                    logPageImpression();
                    ArMaterial material = materialManager.findArMaterial(arGroupFragment.getPageType());
                    // Only a downloaded material (getIsDownload() == 1) is applied, and not while
                    // ARCore is in use. Anything else falls back to the no-AR state.
                    if (material != null && material.getIsDownload() == 1) {
                        if (!isUsingArCore()) {
                            cameraPresenter.applyArMaterial(material);
                            cameraPresenter.updateArEffect();
                            cameraPresenter.updateMakeup();
                            // When the last click was not on AR, the current filter is set again
                            // after the AR and makeup updates.
                            if (!cameraPresenter.getFilterParams().isLastClickAr()) {
                                Filter filter = cameraPresenter.getFilterParams().getFilter();
                                cameraPresenter.setFilter(filter);
                            }
                        }
                    } else {
                        onArNoneSelected();
                    }
                    // The layout is refreshed on both branches before the group fragment's
                    // first-show hook.
                    refreshLayout();
                    if (arGroupFragment != null && !arGroupFragment.isHidden()) {
                        arGroupFragment.onFirstShow();
                    }
                });
            }
        }

        private void logPageImpression() {
            StatisticsReporter.reportEvent(ActivityCamera.this, "selfie_page_impression");
            if (AppPrefs.isNewUser(ActivityCamera.this)) {
                StatisticsReporter.reportEvent(ActivityCamera.this, "new_user_selfie_page_impression");
            }
        }
    }

    /**
     * Giphy callbacks for AR search; the last search key is kept for the selection event.
     */
    class ArGiphySearchListener implements GiphyListener {

        private String giphyKey;

        private ArGiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskExecutor.execute(new ArSearchGiphyLoadTask(this, "ArGiphyLoader", media));
            showSearchLayout(arSearchFragment.isFromDeepLink(), "");
            // The map holds the four entries that are put below.
            Map<String, String> map = new HashMap<>(4);
            map.put("搜索内容", giphyKey);
            map.put("进入", "ar_search");
            map.put("来源", arSearchFragment.isFromDeepLink() ? "deeplink" : "正常进入");
            map.put("gif_id", media.getId());
            Analytics.logEvent("giphy_search", map);
        }

        @Override
        public void onPanelClosed(int mode) {
            setControlsVisible(mode == 1);
            showArSearch(false, "");
        }

        private void showSearchLayout(boolean arModePanel, String searchKey) {
            // The search key is stored before the support check, so it is kept even when the
            // search layout is not shown.
            cameraPresenter.getCameraConfig().setArGiphySearchKey(searchKey);
            if (!isMaterialSupported()) return;
            // The search fragment is created on first use.
            if (arSearchFragment == null) {
                showSearchFragment();
            }
            arSearchFragment.setPendingSearch(arModePanel, searchKey);
            int status = cameraPresenter.getCameraConfig().getArSearchLayoutState();
            // Any state other than 9 opens the search fragment and hides the controls. State 9
            // returns to the group fragment and shows the search entry again.
            if (status != 9) {
                setArSearchState(arSearchFragment.isAdded() && !arSearchAllowed ? 1 : 0);
                setControlsVisible(false);
                arSearchShowing = true;
                arModeController.showFragment(cameraPresenter.getCameraConfig().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchEntryVisible(false);
                }
            } else {
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchEntryVisible(true);
                }
                binding.searchMask.setVisibility(View.GONE);
                arSearchShowing = false;
                arModeController.showFragment(cameraPresenter.getCameraConfig().getPictureRatio(), arGroupFragment, cameraPresenter.getFilterParams(), getSupportFragmentManager(), false);
                setControlsVisible(true);
            }
            arSearchFragment.setMode(cameraPresenter.getCameraConfig().getPictureRatio());
            // This flag is true only while the layout state is 9.
            cameraPresenter.getCameraConfig().setSelectArSearchMaterial(getArLayoutState() == 9);
        }

        @Override
        public void onSearchRequested(int preRatio) {
            binding.searchMask.setVisibility(View.VISIBLE);
            showArSearch(false, "");
        }

        @Override
        public void onSearchKey(String key) {
            giphyKey = key;
        }

        @Override
        public void onHotSearchChanged(boolean state) {
            giphyHotEnabled = state;
        }
    }

    /**
     * Giphy callbacks outside AR search; selecting media closes the panel and reports the search.
     */
    class GiphySearchListener implements GiphyListener {

        private GiphySearchListener() {
        }

        @Override
        public void onMediaSelected(Media media) {
            TaskExecutor.execute(new GiphyLoadTask(this, "ArGiphyLoader", media));
            // The panel is closed with mode 1, which also shows the controls again.
            onPanelClosed(1);
            reportGiphySearch("gif_search", "giphy_search", media.getId());
            // giphyHotEnabled is shared by both giphy listeners; the hot-click event is reported
            // in addition to the search event.
            if (giphyHotEnabled) {
                reportGiphyEntry("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onPanelClosed(int mode) {
            setControlsVisible(mode == 1);
            openArGiphy(mode, false, null);
        }

        @Override
        public void onSearchRequested(int ratio) {
            binding.searchMask.setVisibility(View.VISIBLE);
            openArGiphy(ratio, false, null);
        }

        @Override
        public void onSearchKey(String key) {
            cameraPresenter.getCameraConfig().setArGiphySearchKey(key);
        }

        @Override
        public void onHotSearchChanged(boolean state) {
            giphyHotEnabled = state;
        }
    }

    class AnimateHideTask implements Runnable {

        @Override
        public void run() {
            // A pending skip is consumed by a single run, so only the next hide animation is
            // skipped.
            if (skipHideAnimation) {
                skipHideAnimation = false;
                return;
            }
            // Scales and fades the overlay to zero over 200 ms.
            animatedOverlay.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setListener(new OverlayHideListener(this))
                    .setDuration(200L).start();
        }
    }

    private class CameraPanelListener implements FilterPopup.Listener {

        @Override
        public void onPanelClosed() {
            updateFlashState();
        }

        @Override
        public void onPanelToggled(boolean hasPanel) {
            cameraPresenter.setPopupShown(hasPanel);
        }

        @Override
        public void onCaptureReset() {
            cameraPresenter.resetCapture();
            filterPopup.refresh(cameraPresenter.getCameraConfig(), true);
        }
    }

    class ArPanelRunnable implements Runnable {

        @Override
        public void run() {
            clearArEffect(true);
        }
    }

    /**
     * Shutter callbacks for capture, recording stop and the click gate.
     */
    class ShutterClickListener implements CameraButton.ShutterListener {

        @Override
        public boolean canStartRecord() {
            return cameraPresenter.canRecord();
        }

        @Override
        public void onTakePicture(@SelfieAnalytics.CaptureEntrance int entrance) {
            // Montage capture needs exactly one face; zero or several faces show a tip and abort
            // before any capture work.
            if (CameraFlags.isMontageMode) {
                int faceCount = cameraPresenter.getCameraConfig().getFaceCount();
                if (faceCount < 1) {
                    ToastUtil.show(ActivityCamera.this, getString(R.string.montage_take_face_failed_tip));
                    return;
                } else if (faceCount > 1) {
                    Analytics.trackEvent("montage_moreface", "人脸数", "" + faceCount);
                    ToastUtil.show(ActivityCamera.this, getString(R.string.montage_multi_face_try_again));
                    return;
                }
            }
            // The panels are made non-interactive before the capture starts.
            if (beautyFilterFragment != null && beautyFilterFragment.isAdded()) {
                beautyFilterFragment.setPanelEnabled(false);
            }
            if (diyGroupFragment != null && diyGroupFragment.isAdded()) {
                diyGroupFragment.setInteractive(false);
            }
            if (arSearchFragment != null && arSearchFragment.isVisible()) {
                arSearchFragment.setInteractive(false);
            }
            if (materialGroupFragment != null && materialGroupFragment.isAdded()) {
                materialGroupFragment.setInteractive(false);
            }
            StatisticsSession.getInstance().onTakePicture();
            reportArMaterialUsage();
            playFlashAnimation();
            handleBackPressed();
            ActionFlow actionFlow = new ActionFlow();
            SelfieAnalytics.getInstance().setCaptureEntrance(entrance);

            // Capture from entrance 2 with the AR panel open first restores the controls and
            // flashes, then waits 250 ms before the capture step runs.
            if (entrance == 2 && arModeController.getPanelState() != 0) {
                actionFlow.addStep(next -> {
                    if (arModeController.isPanelShown()) {
                        setControlsVisible(true);
                    }
                    FrameInflater.flashView(binding.flashView);
                    mHandler.postDelayed(() -> next.proceed(), 250L);
                });
            }

            actionFlow.addStep(next -> {
                // Uses the stored defaultCameraFacing when facing is overridden; otherwise uses
                // the saved preference.
                if (cameraPresenter.takePicture(AppPrefs.isFacingOverridden() ? defaultCameraFacing : FilterPreferences.getDefaultCameraFacing(ActivityCamera.this))) {
                    ActionLogger.log("点击拍照");
                } else {
                    // Resets the shutter when takePicture reports false, so the button doesn't
                    // stay in its capturing state.
                    binding.cameraButton.resetState();
                }
            });
            actionFlow.start();
        }

        @Override
        public void onLongPress() {
            refreshPreviewTime();
        }

        @Override
        public boolean onStopRecording(boolean byUser, boolean recordFinished) {
            // Camera state 2 returns false at once and leaves the record views untouched.
            if (cameraPresenter.getCameraConfig().getCameraState() == 2) {
                return false;
            }
            if (cameraPresenter.isRecording()) {
                FrameInflater.showView(binding.recordTimeView);
            } else {
                FrameInflater.hideView(binding.recordTimeView);
            }

            int recordState = cameraPresenter.getRecordState();
            if (recordState == 0) {
                FrameInflater.hideView(binding.recordIndicatorView);
            } else {
                updateRecordIndicator(recordState);
            }

            if (recordFinished) {
                cameraPresenter.stopRecord((duration, isMirror, cameraFacing, voicePath) -> {
                    // An automatic stop outside mode 0 keeps the AR flow going and shows the
                    // controls again. A user stop, or any stop in mode 0, resets the recording
                    // instead.
                    if (!byUser && cameraPresenter.getCameraConfig().getCameraMode() != 0) {
                        arModeController.onRecordStopped();
                        setControlsVisible(true);
                    } else {
                        cameraPresenter.resetRecord();
                        binding.videoProgressBar.setVisibility(cameraPresenter.getCameraConfig().getCameraMode() == 0 ? View.INVISIBLE : View.VISIBLE);

                        // Mode 0 hides the progress bar and also zeroes it, so the next recording
                        // starts from empty.
                        if (cameraPresenter.getCameraConfig().getCameraMode() == 0) {
                            binding.videoProgressBar.setProgress(0.0F);
                        }
                        setControlsVisible(false);
                    }
                    refreshCaptureUi();
                });
            } else {
                cameraPresenter.resetRecord();
                setControlsVisible(true);
                refreshCaptureUi();
            }
            return true;
        }

        @Override
        public boolean isClickEnabled() {
            int recordState = cameraPresenter.getCameraConfig().getCameraState();
            // Clicks are blocked only in camera states 1 and 5, and only until the experience has
            // been shown.
            return !((recordState == 1 || recordState == 5) && !experienceShown);
        }

        public void playFlashAnimation() {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            // The flash animation runs 0 to 1 over 100 ms.
            animator.setDuration(100L);
            animator.addListener(new FlashAnimatorListener(this));
            animator.start();
        }
    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress within 3 of the midpoint (47 to 53) snaps to exactly 50, so the neutral
                // brightness is easy to hit; 52 becomes 50, but 54 passes through. The
                // programmatic setProgress calls back with fromUser false, so it is not forwarded
                // twice.
                if (Math.abs(progress - 50) <= 3) {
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
            // The value is reported once, when tracking stops, rather than on every step.
            Analytics.trackEvent("selfie_brightness_clk", "亮度滑竿值", "" + seekBar.getProgress());
        }
    }

    class MovieFilterListener implements MovieEffectFragment.OnFilterListener {

        @Override
        public void onFilterCleared() {
        }

        @Override
        public void onFilterSelected(Filter filter) {
            // A null filter is ignored.
            if (filter == null) {
                return;
            }
            FilterParamsModel params = cameraPresenter.getFilterParams();
            int newId = filter.getFilterId();
            int oldId = params.getMovieFilterId();
            int newGroup = filter.getGroupNumber();
            int oldGroup = params.getFilterGroupNumber();
            // Reapplies when the last click was on AR even if the id and group are unchanged, so
            // picking the same movie filter after an AR brings it back.
            if (params.isLastClickAr() || oldId != newId || newGroup != oldGroup) {
                cameraPresenter.setMovieFilter(filter);
                applyFilter(filter, true);
            }
        }
    }
}
