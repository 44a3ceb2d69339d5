package com.elrovio.camera;
import android.app.Activity;
import android.graphics.RectF;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.statistics.Analytics;
import com.norsato.util.DialogUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.util.DialogUtils2;
import com.norsato.util.ToastUtils;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.dialog.ArMaterialDialogFactory;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageResultHandler;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.level.LevelController;
import com.elrovio.camera.param.EffectParams;
import com.giphy.sdk.core.models.Media;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArGiphyMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArMaterialItem;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;

import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCamera extends BaseActivityCamera
        implements CameraContract.CameraView, View.OnLayoutChangeListener, View.OnClickListener,
        ArMaterialCallback {

    /**
     * Milliseconds, passed to setDuration of the overlay hide animation.
     */
    private static final int ANIMATION_DURATION = 200;

    private static final String STAT_TAG_ARSTICKER_ENTRY_CLICK = "archangematerial";

    private static final String STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK = "video_archangematerial";

    ArMaterial selectedMaterial;
    private int pendingPosition;
    private boolean materialApplied;

    CameraPresenter cameraPresenter;
    CameraViewModel cameraViewModel;

    private MontageResultHandler montageController;

    MakeupController hintView;

    MakeupController tipView;

    ArMaterialController arModeController;

    LevelController arHelper; //ar 调节seek bar

    private HelpController arGuideHelper; //ar 帮忙提示控制器

    private BeautyFilterViewModel beautyFilterViewModel;

    private ArMaterialHelper arMaterialHelper;

    BeautyFilterEffectNewFragment beautyFilterFragment;

    private MakeupFragment makeupFragment;
    private ArMaterialListener materialListener;

    private ArMaterialDialog dialog;

    private ArGiphyMaterialFragment giphyMaterialFragment;
    private ArMaterialGroupFragment materialGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArDiyGroupFragment diyGroupFragment;

    private String analyticsSource;

    private boolean arSearchPending = false;
    private boolean arModeActive = false;
    private boolean arSearchShowing = false;

    private ArMaterialDownloadDialog arDialog;

    ArTextEditFragment textEditFragment;

    ActivityCameraBinding binding;

    private MontageDressUpViewModel dressUpViewModel;

    class AnimateHideTask implements Runnable {

        @Override
        public void run() {
            // One-shot skip flag: a run that finds it set clears it and leaves the overlay as it
            // is, so only the next run animates.
            if (skipHideAnimation) {
                skipHideAnimation = false;
                return;
            }

            animatedOverlay.animate()
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .alpha(0.0f)
                    .setListener(new OverlayHideListener(this))
                    .setDuration(ANIMATION_DURATION)
                    .start();
        }
    }

    class GiphyMaterialListener implements GiphyListener {
        private GiphyMaterialListener() {}

        @Override
        public void onGiphySelected(Media media) {
            TaskExecutor.execute(new GiphyLoadTask(this, "ArGiphyLoader", media));
            // Choosing a GIF reports panel state 1, which marks the panel as showing and opens it
            // in that state.
            onPanelStateChanged(1);
            reportGiphyEvent("gif_search", "giphy_search", media.getId());
            if (giphyHotSelected) {
                reportGiphyHotClick("giphy_hotclick", media.getId());
            }
        }

        @Override
        public void onPanelStateChanged(int state) {
            // Only state 1 counts as showing; every other state clears the flag.
            setGiphyShowing(state == 1);
            openArGiphy(state, false, null);
        }

        @Override
        public void onGiphyExit(int state) {
            binding.arTouchTip.setVisibility(View.VISIBLE);
            openArGiphy(state, false, null);
        }

        @Override
        public void onSearchKeyChanged(String key) {
            cameraPresenter.getCameraParamsModel().setArGiphySearchKey(key);
        }

        @Override
        public void onHotTabChanged(boolean hot) {
            giphyHotSelected = hot;
        }
    }

    class MovieEffectListener implements MovieEffectFragment.OnMovieFilterListener {
        @Override
        public void onMovieFilterSelected(Filter movieFilter) {
            if (movieFilter == null) {
                return;
            }

            FilterParamsModel filterParamsModel = cameraPresenter.getFilterParamsModel();
            int filterId = movieFilter.getFilterId();
            int filterGroupId = filterParamsModel.getMovieFilterId();
            int groupNumber = movieFilter.getGroupNumber();
            int oldGroupNumber = filterParamsModel.getFilterGroupNumber();

            //防止重复设置同一个滤镜
            if (filterParamsModel.isLastClickAr() || filterGroupId != filterId || groupNumber != oldGroupNumber) {
                cameraPresenter.setMovieFilter(movieFilter);
                applyFilter(movieFilter, true);
            }
        }

        @Override
        public void onPanelClosed() {

        }
    }

    private class ArMaterialListener implements ArMaterialItem {

        @Override
        public void onManageClick() {
            // While the AR core switch is on and the filter model uses AR core, a manage tap does
            // nothing: no dialog and no analytics.
            if (binding.arCoreSwitch.isOn() && cameraPresenter.getFilterParamsModel().isUseArCore()) {
                return;
            }
            ensureArDialog();
            arDialog.show();
            Analytics.trackEvent("arstickermanage", null);

            Map<String, String> map = new HashMap<>(4);
            map.put("\u624b\u52a8\u70b9\u51fb\u66f4\u6362\u7d20\u6750", "kARMaterialNumberDelete");
            map.put("AR\u7d20\u6750\u4f4d\u7f6e", "My_0");
            map.put("ar_group", "my");
            map.put("HOT\u63a8\u8350\u7c7b\u578b", "\u5176\u4ed6");
            map.put("HOT\u63a8\u8350\u7c7b\u578b", "\u5176\u4ed6");
            if (isVideoMode()) {
                Analytics.trackEvent(STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK, map);
            } else {
                Analytics.trackEvent(STAT_TAG_ARSTICKER_ENTRY_CLICK, map);
            }

            // The presenter hears of the manage screen only outside AR core.
            if (!isUsingArCore()) {
                cameraPresenter.onArManageShown();
            }
        }

        @Override
        public boolean isManageAvailable() {
            // Manage is offered only while the AR core switch is off.
            return !binding.arCoreSwitch.isOn();
        }

        @Override
        public void onLoadResult(boolean isAr) {

            if (!isAr) {
                // The dialog is shown only for non-AR results, and is skipped once the activity is
                // finishing so nothing is attached to a window that is going away.
                if (!isFinishing()) {
                    DialogUtils2.show(ActivityCamera.this);
                }
            }
        }

        @Override
        public boolean canSelectMaterial() {
            // Materials cannot be selected in modes 1 and 9.
            return arModeController.getMode() != 1 && arModeController.getMode() != 9;
        }

        @Override
        public void onGiphyClick() {

            // Without the GIF fragment the click does nothing, including analytics and the
            // last-is-GIF flag.
            if (giphyMaterialFragment != null) {
                openArGiphy(0, false, null);
                if (isVideoMode()) {
                    buildStatMap(STAT_TAG_VIDEO_ARSTICKER_ENTRY_CLICK);
                } else {
                    buildStatMap(STAT_TAG_ARSTICKER_ENTRY_CLICK);
                }
                cameraPresenter.getCameraParamsModel().setLastIsGiphy(true);
                // A GIF replaces any AR core material, so that material is cleared.
                if (isUsingArCore()) {
                    cameraPresenter.setArCoreMaterial(null);
                }
            }

        }

        @Override
        public void onMaterialCancel(boolean mustReselect, ArMaterial arMaterial) {

            // arMaterial must not be null: its number and touch flag are read unconditionally
            // below.
            selectedMaterial = null;
            binding.arBgmButton.setVisibility(View.GONE);
            arHelper.hide(); //隐藏二级条
            FrameInflater.hide(binding.arTextStub);
            FrameInflater.hide(binding.arLocationStub);
            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();
            ArAnalyAgent.reportMaterial(arMaterial.getNumber());
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArMaterial((ArMaterial) null, -1);
            if (arGroupFragment != null){
                arGroupFragment.setSelectedNumber(0);
            }
            // A touch material turned tap focus off, so cancelling it turns tap focus back on and
            // clears the touch flag.
            if (arMaterial.getIsTouch() == 1) {
                cameraPresenter.enableTapFocus(true);
                cameraViewModel.setTouchMaterial(false);
            }
            getCameraCallback().setArMaterial(null);
            resetEffectPanel();


            pauseDiyGroup();
            refreshMaterialState(mustReselect);
        }

        @Override
        public void onDependencyMissing(boolean downloadByTap, List<String> depends, ArMaterial material, int mode) {
            Activity activity = ActivityCamera.this;
            DialogUtils.showChoiceDialog(
                    activity,
                    activity.getString(com.facebook.R.style.Theme_AppCompat_Light),
                    activity.getString(com.facebook.R.style.Theme_AppCompat_Light_DialogWhenLarge),
                    activity.getString(com.facebook.R.style.Theme_AppCompat_DialogWhenLarge),
                    (dialogInterface, which) -> {
                        // Before the dependencies are downloaded, the applied flag is cleared and
                        // persisted, and the material and mode are kept in selectedMaterial and
                        // pendingPosition.
                        materialApplied = false;
                        FilterPreferences.saveMaterialApplied(materialApplied);
                        selectedMaterial = material;
                        pendingPosition = mode;
                        cameraPresenter.downloadDepends(depends, 2);

                    },activity.getString(com.facebook.R.style.Theme_AppCompat_Light_Dialog_MinWidth),
                    (dialogInterface, which) -> {
                        // The other choice selects the material without downloading its
                        // dependencies.
                        onMaterialSelected(downloadByTap,material,mode);
                    },
                    null,
                    false);
        }

        @Override
        public void onMaterialSelected(boolean downloadByTap, ArMaterial material, int mode) {


            // Every selection starts with the applied flag cleared.
            materialApplied = false;

            if (arGroupFragment != null) {
                arGroupFragment.setSelectedNumber(material.getNumber());
            }
            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();

            if (material != null) {
                cameraPresenter.getCameraParamsModel().setArTipType(material.getArTipType());
            }

            selectedMaterial = material;
            pendingPosition = mode;

            ArMaterial arMaterial = getCameraCallback().getArMaterial();

            // A type 2 tip with a help rule shows the guide, unless the callback already holds the
            // same material by number, in which case the guide is dismissed. A type 1 tip only
            // dismisses. Anything else, including null, also clears the callback's material.
            if (material != null && material.getArTipType() == 2 && material.getArHelpRule() != 0) {
                tipView.hide();
                if (arMaterial != null && material.getNumber() == arMaterial.getNumber()) {
                    arGuideHelper.dismiss(2);
                } else {
                    getCameraCallback().setArMaterial(material);
                    arGuideHelper.setAutoHide(false);
                    arGuideHelper.show(material, cameraPresenter.getCameraParamsModel().getPictureRatio());
                }
            } else if (material != null && material.getArTipType() == 1) {
                arGuideHelper.dismiss(2);
            } else {
                getCameraCallback().setArMaterial(null);
                tipView.hide();
                arGuideHelper.dismiss(2);
            }

            // Tab 9 stops the AR search fragment; every other tab stops the material search.
            if (getCurrentArTab() == 9) {
                stopArSearchFragment();
            } else {
                stopSearchMaterial();
            }

            dressUpViewModel.setArMaterial(material);
            cameraPresenter.applyArMaterial(material, arGroupFragment == null ? -1 : arGroupFragment.getTabType());

            if (material != null) {
                CameraParamsModel model = cameraPresenter.getCameraParamsModel();
                // On the back camera, any flash mode other than off or torch is turned off when a
                // material is applied. Torch stays on.
                if (model.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK && !Camera.Parameters.FLASH_MODE_OFF.equals(model.getFlashMode()) && !Camera.Parameters.FLASH_MODE_TORCH.equals(model.getFlashMode())) {
                    cameraPresenter.turnOffFlash();
                }
                cameraPresenter.getCameraParamsModel().setSelectArSearchMaterial(getCurrentArTab() == 9);
                cameraViewModel.setTouchMaterial(material.getIsTouch() == 1);
                cameraPresenter.enableTapFocus(material.getIsTouch() == 0);
                // The touch tip is hidden for touch materials and shown otherwise.
                binding.arTouchTip.setVisibility(cameraViewModel.isTouchMaterial() ? View.GONE : View.VISIBLE);
                showArOnlineTip(material);
            } else {
                FrameInflater.hide(binding.arOnlineTipStub);
            }
            if (material != null && material.getBgmFlag() == 1) {

                // The BGM button is made visible only when the search panel is not showing or its
                // height state is 2. Otherwise its visibility is left as it was, though its
                // background is still set.
                if ((!arSearchShowing)
                        || cameraPresenter.getCameraParamsModel().getArSearchHeightState() == 2) {
                    binding.arBgmButton.setVisibility(View.VISIBLE);
                }
                if (binding.arBgmButton != null) {
                    binding.arBgmButton.setBackgroundResource(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.drawable.camera_ar_bgm_sel);
                }
            } else {
                binding.arBgmButton.setVisibility(View.GONE);
            }

            if (material != null && material.getEnableText() == 1) {
                FrameInflater.show(binding.arTextStub);
                binding.arTextStub.getRoot().setOnClickListener(ActivityCamera.this);
                if (textEditFragment != null) {
                    textEditFragment = null;
                }
                TextView tv = binding.arTextStub.getRoot().findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.pv_edit_text);
                // Date text shows the date prompt; any other text shows "Aa".
                if (cameraPresenter.getArTextModel().isDateText()) {
                    tv.setText(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.date_enter);
                } else {
                    tv.setText("Aa");
                }

            } else {
                FrameInflater.hide(binding.arTextStub);
            }

            if (material != null && material.getLocations() != 0) {
                showArLocationHint(material.getLocations());
            } else {
                FrameInflater.hide(binding.arLocationStub);
            }

            //二级条
            MaterialManager mm = MaterialManager.getInstance();
            // The level bar is held back only while the search panel is showing at height state 1.
            boolean showLevelBar = !((arSearchShowing && cameraPresenter.getCameraParamsModel().getArSearchHeightState() == 1));

            // When level adjustment is supported, the material's makeup and beauty levels drive
            // the toggles.
            if (mm.supportsLevelAdjust(material) && showLevelBar ) {
                arHelper.show();
                updateToggleVisibility(material.getMakeLevel(), material.getBeautyLevel());
            } else {
                arHelper.hide(); //隐藏
            }
            resetEffectPanel();
            pauseDiyGroup();
            // Location 1 takes the AR core path and any other non-zero location the normal path.
            // Location 0 leaves the AR core mode untouched.
            if (material != null && material.getLocations() != 0) {
                boolean isLastClickAr = material.getLocations() == 1;
                if (isLastClickAr) {
                    cameraPresenter.onArCoreMaterialSelected();
                } else {
                    cameraPresenter.onNormalMaterialSelected();
                }
                cameraPresenter.setArCoreMode(isLastClickAr, false);
            }
            updateDiyVisibility(material);
        }

        @Override
        public void onPaidMaterialClick(ArMaterial material, int position, RecyclerView.Adapter adapter) {

            // The paid dialog opens only when both the paid info number and the material number
            // are not -1; otherwise the click is ignored.
            if (material != null && material.getArMaterialPaidInfoNumber() != -1 && material.getNumber() != -1) {
                selectedMaterial = material;
                pendingPosition = position;

                analyticsSource = "\u81ea\u62cd";
                dialog = ArMaterialDialogFactory.create(ActivityCamera.this, material, adapter, false, analyticsSource);
                // Dismissing releases the dialog. The group id is reported only when the group
                // fragment is visible, search is not showing, and the tab type is 6.
                dialog.setOnDismissListener(dialogInterface -> {
                    dialog.release();
                    if (materialGroupFragment != null && materialGroupFragment.isVisible() && !arSearchShowing) {

                        if (materialGroupFragment.getTabType() == 6) {
                            ArAnalyAgent.reportMaterial(materialGroupFragment.getCurrentGroupId());
                        }
                    }
                });

                dialog.setOnUnlockClickListener(() -> {
                    // Tab type 0 is reported when search is showing or there is no group fragment.
                    // The last argument is true only in camera mode 2.
                    Analytics.trackPaidMaterialClick(
                            arSearchShowing || materialGroupFragment == null ? 0 : materialGroupFragment.getTabType(),
                            false,
                            cameraPresenter.getCameraParamsModel().getCameraMode() == 2);
                });

                dialog.show();

            }
        }

        @Override
        public void onDiyMaterialSelected(ArDiyMaterial diyMaterial, int index, boolean downloadedByTap) {

            reportArDiyShow(diyMaterial, isVideoMode() ? "ardiy_validclick_video" : "ardiy_validclick");

            // The tip is cleared and the guide dismissed only if the guide is showing.
            if (arGuideHelper.isShowing()) {
                tipView.clear();
                arGuideHelper.dismiss(2);
            }
            // A DIY selection always forces tip type 1 and clears the search-material flag.
            cameraPresenter.getCameraParamsModel().setArTipType(1);
            cameraPresenter.getCameraParamsModel().setSelectArSearchMaterial(false);
            binding.arBgmButton.setVisibility(View.GONE);
            FrameInflater.hide(binding.arTextStub);
            FrameInflater.hide(binding.arLocationStub);

            cameraPresenter.resetArState();
            cameraPresenter.resetEffectState();
            // The regular AR material is cleared in the dress-up model before the DIY material is
            // applied.
            dressUpViewModel.setArMaterial((ArMaterial) null);
            cameraPresenter.applyArDiyMaterial(diyMaterial);
            resetEffectPanel();
            pauseMaterialGroup();

            // Every DIY selection clears the touch flag and re-enables tap focus.
            cameraViewModel.setTouchMaterial(false);
            cameraPresenter.enableTapFocus(true);
            if (cameraPresenter.getCameraParamsModel().isShowArGiphy()) {
                cameraPresenter.setShowArGiphy(false);
            }

        }

        @Override
        public boolean isVideoMode() {
            return isSpecialCameraMode();
        }

        @Override
        public void onMontageClick(boolean template) {

            // Created on first use and reused on later clicks.
            if (montageController == null) {
                montageController = new MontageResultHandler();
            }

            // If montage is disabled, the camera state is reset at once. If it is enabled, a
            // required subscription only shows a toast; otherwise the reset happens only when the
            // request reports success.
            if (MontageResultHandler.isEnabled()) {
                if (VipUtils.needSubscribe(ActivityCamera.this)) {
                    ToastUtils.show(ActivityCamera.this, 36, "Montage");
                } else {
                    montageController.request(ActivityCamera.this, success -> {
                        if (success) {
                            resetCameraState();
                        }
                    });
                }
            } else {
                resetCameraState();
            }

        }

        @Override
        public void onRecommendClick(int type) {
            if (arGroupFragment != null) {
                // Type 1 sets one category name and any other value sets the other; both switch to
                // tab 6.
                arGroupFragment.setCategoryName(type == 1 ? "ARHOT\u5206\u7c7b" : "ARNEW\u5206\u7c7b");
                arGroupFragment.switchTab(6);
            }
        }

        @Override
        public void onDiyMaterialDownloaded(ArDiyMaterial diyMaterial, int index) {}
    }

    class FaceDetectListener implements SimpleFaceView.OnFaceDetectListener {
        /**
         * Created once per listener and reused on every detection call.
         */
        private Runnable showTipTask = new NoFaceTipShowTask(this);
        private Runnable hideTipTask = new NoFaceTipHideTask(this);

        private boolean isPetMaterial() {
            ArMaterial arMaterialEntity = cameraPresenter.getFilterParamsModel().getArMaterialEntity();
            return arMaterialEntity != null && arMaterialEntity.getIsPet() == 1;
        }

        private boolean hasArMaterial() {
            return cameraPresenter.getFilterParamsModel().getArMaterialId() != -1;
        }

        // True when an effect is active, no face is found and the camera mode shows the tip.
        private boolean shouldShowFaceTip(List<RectF> list) {
            // A null or empty list counts as no face. For a pet material the tip also needs no pet
            // to be detected. Only camera modes 0 and 2 show it, and never while AR core is in
            // use.
            return (hasArMaterial() || EffectParams.getInstance().isEffectEnabled()) && (list == null || list.size() < 1)
                    && (isPetMaterial() && !cameraPresenter.isPetDetected() || !isPetMaterial())
                    && (cameraPresenter.getCameraParamsModel().getCameraMode() == 0
                    || cameraPresenter.getCameraParamsModel().getCameraMode() == 2)
                    && !cameraPresenter.getFilterParamsModel().isUseArCore();
        }

        @Override
        public void onFaceDetected(List<RectF> list) {
            CameraParamsModel model = cameraPresenter.getCameraParamsModel();
            cameraPresenter.updateFaceRects(list, arModeController.getPreviewArea(model.getPictureRatio()));
            if (shouldShowFaceTip(list)) {
                // Both tasks go through runOnUiThread, so the tip's view changes happen on the UI
                // thread whichever thread delivers the faces.
                runOnUiThread(showTipTask);
            } else {
                runOnUiThread(hideTipTask);
            }
        }
    }

    class EffectSeekListener implements SeekBar.OnSeekBarChangeListener {

        private void updateProgress(int progress) {
            // A positive value gets "+ " on the second line, while zero and negatives are shown as
            // they are. For example, 30 gives "...\n+ 30" and -10 gives "...\n-10".
            String progressStr = progress > 0
                    ? getString(com.ironsource.adapters.pangle.R.style.tt_full_screen) + "\n+ " + progress
                    : getString(com.ironsource.adapters.pangle.R.style.tt_full_screen) + "\n" + progress;
            tipView.show(progressStr, 0, Integer.MAX_VALUE, 0);
            // Unlike showProgress, this also pushes the value to the presenter together with the
            // current camera mode.
            cameraPresenter.setEffectProgress(progress, cameraPresenter.getCameraParamsModel().getCameraMode());
        }

        private void showProgress(int progress) {
            String progressStr = progress > 0
                    ? getString(com.ironsource.adapters.pangle.R.style.tt_full_screen) + "\n+ " + progress
                    : getString(com.ironsource.adapters.pangle.R.style.tt_full_screen) + "\n" + progress;
            tipView.show(progressStr, 0, Integer.MAX_VALUE, 0);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags apply, and only when effect 1 is selected or the camera mode is 3.
            if (fromUser && (cameraPresenter.getCameraParamsModel().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParamsModel().getCameraMode() == 3)) {
                updateProgress(progress);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            if (cameraPresenter.getCameraParamsModel().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
                showProgress(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tipView.show(null, 0, 0, 600);
            if (cameraPresenter.getCameraParamsModel().getCurrentSelectEffect() == 1
                    || cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
                applyMovieFilterProgress(seekBar);
            }
        }

        private void applyMovieFilterProgress(SeekBar seekBar) {
            Filter mFilter;
            // Mode 3 saves the alpha for the movie filter and other modes for the regular filter.
            // Nothing is saved when there is no filter.
            if (cameraPresenter.getCameraParamsModel().getCameraMode() == 3) {
                mFilter = cameraPresenter.getFilterParamsModel().getMovieFilter();
            } else {
                mFilter = cameraPresenter.getFilterParamsModel().getFilter();
            }
            if (mFilter != null) {
                FilterPreferences.saveFilterAlpha(mFilter.getFilterId().intValue(), seekBar.getProgress());
            }
        }

        private void onSeekCancel(SeekBar seekBar) {}
    }

    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Snap to the middle: a user drag landing within 3 of 50 (47 to 53) becomes
                // exactly 50, and the bar is moved to match. For example, 52 becomes 50 but 54 is
                // kept.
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
            // Reported once per release with the final value, not on every change.
            Analytics.trackEventWithValue("selfie_brightness_clk", "\u4eae\u5ea6\u6ed1\u7aff\u503c", "" + seekBar.getProgress());
        }
    }
}
