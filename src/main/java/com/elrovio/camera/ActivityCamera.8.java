package com.elrovio.camera;
import android.app.Application;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.norsato.comic.widget.MaterialUpdateDialog;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.download.DownloadEvents;
import com.norsato.materialmanager.download.MaterialDownloader;
import com.norsato.util.DialogUtils2;
import com.norsato.util.common.ThemeUtil;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.ardata.ArDataCache;
import com.elrovio.camera.ardata.ArDataLoader;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageEvents;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.GiphyState;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.level.LevelController;
import com.elrovio.camera.param.CameraParamRecorder;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArGiphyMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BaseFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArMaterialUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.ArDeviceUtils;
import app.common.prefs.DeviceCheck;
import app.common.prefs.FilterPreferences;
import app.common.prefs.MaterialChecker;
import app.common.prefs.VipUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraContractView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

    private static final int[] flashLabelResIds = new int[]{

            R.string.if_flash_close,
            R.string.if_flash_open};


    class AnimateHideTask implements Runnable {
        @Override
        public void run() {
            // The skip is one-shot. The flag is cleared here, so only the next run is suppressed
            // and the one after it animates again.
            if (skipHideAnimation) {
                skipHideAnimation = false;
                return;
            }
            // Shrinks and fades the overlay to zero scale and alpha over 200 ms.
            // HideAnimatorListener gets this task as its argument.
            ActivityCamera.this.animatedOverlay.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setListener(new HideAnimatorListener(AnimateHideTask.this)).setDuration(200L).start();
        }
    }


    private MontageDressUpViewModel dressUpViewModel;
    private ArMaterialHelper arMaterialHelper;
    ArMaterialController arModeController;
    private ArMaterialGroupFragment materialGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    CameraPresenter cameraPresenter;
    private String analyticsSource;
    private MovieEffectFragment movieEffectFragment;
    private BeautyFilterViewModel beautyFilterViewModel;
    MakeupController hintView;
    MakeupController makeupController;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    CameraViewModel cameraViewModel;
    LevelController arHelper;
    private HelpController arGuideHelper;
    private BeautyFaceFragment beautyFaceFragment;
    private FilterController filterController;
    private ArGiphyMaterialFragment giphyMaterialFragment;
    private MakeupFragment makeupFragment;
    private GiphyState giphyState;
    private boolean diyMode = false;
    MaterialUpdateDialog comicWidget;
    private boolean pendingFlag = false;
    private boolean arModeActive = false;
    private boolean arFlag;
    MaterialManager materialManager;
    ArMaterial selectedMaterial;
    private boolean isFirstLaunch = true;
    ActivityCameraBinding binding;

    Handler mHandler = new Handler(Looper.getMainLooper());


    public boolean applyWebEntity(WebEntity entity) {
        if (entity == null || cameraPresenter.getCameraParams() == null) {
            return false;
        }
        this.cameraPresenter.getCameraParams().setWebEntity(entity);
        return handleWebEntity();
    }

    /**
     * Ignored in camera modes 3 and 1; mode 2 reports under the video event name. Text and
     * location overlays are hidden and their presenter state reset before the DIY material is
     * handed to the presenter.
     */
    public void applyArDiyMaterial(ArDiyMaterial m) {
        if (cameraPresenter.getCameraParams().getCameraMode() == 3 || cameraPresenter.getCameraParams().getCameraMode() == 1) {
            return;
        }
        arGroupFragment.onGroupPicked(m.getGroupNumber());
        arGroupFragment.onGroupScrolled((int) m.getId());
        boolean isVideoMode = cameraPresenter.getCameraParams().getCameraMode() == 2;
        ArMaterialUtil.prepareMaterial(this, m.getGroupNumber(), m);
        reportArDiyShow(m, isVideoMode ? "ardiy_validclick_video" : "ardiy_validclick");
        CameraParamRecorder.getInstance().record(m.getPart(), (int) m.getId());
        binding.diyHintView.setVisibility(View.GONE);
        FrameInflater.hide(binding.textEntityView);
        FrameInflater.hide(binding.locationEntityView);
        this.cameraPresenter.resetTextState();
        this.cameraPresenter.resetLocationState();

        // Clears the regular AR selection so the dress-up model does not keep a previous material
        // while a DIY one is active.
        this.dressUpViewModel.setSelectedMaterial((ArMaterial) null);
        this.cameraPresenter.updateDiyMaterial(m);
        readCameraMode();
        showOrHideArMaterialFragment(1, false);
        updateArAnalysis();
    }

    @Override
    public void onStatusChanged(boolean b) {
        // The callback can arrive before the view model is assigned. postValue allows any calling
        // thread.
        if (cameraViewModel != null) {
            cameraViewModel.getLockLiveData().postValue(b);
        }
    }


    /**
     * Does nothing while finishing or when the group has fewer than two filters. If the beauty
     * filter panel is visible it is updated in place; otherwise switchTab opens tab 1.
     */
    private void selectProtocolFilter(@NonNull FilterGroup targetGroup, int filterId) {
        Debug.b("dbg log", "protocolSelectFilter-----");
        if (!isFinishing() && targetGroup.getFilterList() != null && targetGroup.getFilterList().size() >= 2) {
            Filter targetFilter = FilterSelector.findFilter(targetGroup, filterId);
            if (targetFilter == null) {
                // An id not found in the group falls back to its first filter.
                targetFilter = (Filter) targetGroup.getFilterlists().get(0);
            }
            if (targetFilter == null) {
                return;
            }
            cameraPresenter.setFilter(targetFilter);
            applyFilter(targetFilter, true);
            setFilterHint(null);
            if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden()) {
                beautyFilterViewModel.applyFilter(targetFilter, true);
                beautyFilterFragment.selectTab(1, false);
            } else {
                switchTab(1, true);
            }
            if (cameraPresenter.getCameraParams().getCameraMode() == 0) {
                Map<String, String> params = new HashMap(4);
                params.put("特效ID", String.valueOf(targetFilter.getFilterId()));
                if (AbTestHelper.isEnabled(this)) {
                    if (targetFilter.getRecommendType() == 1) {
                        params.put("是否用推荐滤镜", "使用个人推荐滤镜");
                    } else if (targetFilter.getRecommendType() == 2) {
                        params.put("是否用推荐滤镜", "使用地区推荐滤镜");
                    } else {
                        params.put("是否用推荐滤镜", "否");
                    }
                }
                params.put("type", "点击");
                params.put("滤镜列表是否展开", isSpecialMode() ? "是" : "否");
            }
        }
    }

    /**
     * A null material just closes the panel from tab 1. Unsupported materials show a version tip.
     * A downloaded one is applied at once. Otherwise a progress dialog is shown and the download
     * result arrives in onArDiyDownloadEvent.
     */
    private void selectArDiyMaterial(ArDiyMaterial material) {
        if (material == null) {
            showOrHideArMaterialFragment(1, false);
            updateArAnalysis();
            return;
        }
        if (ArMaterialUtil.isUnsupported(material)) {
            DialogUtils2.showVersionTip(this);
            return;
        }
        if (ArMaterialUtil.isDownloaded(material)) {
            applyArDiyMaterial(material);
        } else {
            // The dialog is created on first need and reused for later downloads.
            if (comicWidget == null) {
                comicWidget = new MaterialUpdateDialog(this, R.style.updateDialog);
                comicWidget.setMessage(getString(R.string.dialog_down_mode));
                comicWidget.setOnCancelDownloadListener(di -> MaterialDownloader.getInstance(this).cancel(material));
            }
            comicWidget.show();
            MaterialDownloader.getInstance(this).download(this, material, true);
        }
    }

    @Override
    public void setArFlag(boolean flag) {
        arFlag = flag;
    }

    /**
     * An index of -1 means that side has no level. The toggle is then hidden and unchecked, so a
     * hidden toggle is never left checked. The top side is handled first so the bottom check below
     * reads its final state.
     */
    private void updateToggleVisibility(int bottomIndex, int topIndex) {
        if (topIndex == -1) {
            binding.topToggle.setVisibility(View.GONE);
            binding.topToggle.setChecked(false);
        } else {
            binding.topToggle.setVisibility(View.VISIBLE);
            setPanelState(false, false);
        }
        if (bottomIndex == -1) {
            binding.bottomToggle.setVisibility(View.GONE);
            binding.bottomToggle.setChecked(false);
        } else {
            binding.bottomToggle.setVisibility(View.VISIBLE);
            // A checked top toggle takes precedence: the bottom panel state is set only when the
            // top toggle is not checked.
            if (!binding.topToggle.isChecked()) {
                setPanelState(true, false);
            }
        }
    }

    /**
     * Null is ignored. Video mode logs through logVideoHot and returns. Otherwise the span count
     * comes from the group fragment, defaulting to 1 without one; 500016 is always logged with
     * span 1.
     */
    private void logArMaterialHot(ArMaterial material) {
        if (material == null) {
            return;
        }
        if (cameraPresenter.getCameraParams().getCameraMode() == 2) {
            ArAnalyAgent.logVideoHot(material.getNumber(), "Hot_0", material.getGroupNumber());
            return;
        }
        int spanCount = 1;
        if (materialGroupFragment != null) {
            spanCount = materialGroupFragment.getSpanCount();
            if (material.getNumber() == 500016) {
                spanCount = 1;
            }
        }
        ArAnalyAgent.logHot(material.getNumber(), spanCount, "Hot_0", this.analyticsSource);
    }


    /**
     * Skipped while finishing. The text overlay shows only when enableText is 1, with this
     * activity as its click listener. A locations value of 0 hides the location view and resets
     * its state.
     */
    private void applyArMaterial(@NonNull ArMaterial material) {
        if (isFinishing()) {
            return;
        }
        arGroupFragment.onGroupScrolled(material.getNumber());
        material.setIsHideRed(1);
        if (material.getEnableText() == 1) {
            FrameInflater.show(binding.textEntityView);
            binding.textEntityView.getView().setOnClickListener(this);
        } else {
            FrameInflater.hide(binding.textEntityView);
            cameraPresenter.resetTextState();
        }
        if (material.getLocations() == 0) {
            FrameInflater.hide(binding.locationEntityView);
            cameraPresenter.resetLocationState();
        } else {
            this.showLocationView(material.getLocations());
        }
        materialManager.setSelected(material);
        // the default material 500016 is applied at index 1, others without an index
        int materialIndex = material.getNumber() != 500016 ? -1 : 1;
        this.dressUpViewModel.setSelectedMaterial(material);
        this.selectedMaterial = material;
        this.cameraPresenter.updateMaterial(material, materialIndex);
        showArOnlineTip(material);

        FrameInflater.hide(binding.pendingView);
        FrameInflater.hide(binding.helpView);
        if (this.filterController != null) {
            this.filterController.clear();
        }
    }

    @Override
    public void onTabChanged(int tabIndex) {
        if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden() && cameraPresenter.getCameraParams().getCurrentSelectEffect() != 2) {
        }
    }

    /**
     * Every early exit clears pendingFlag; a successful apply leaves it as it was. The facula id
     * is stored on the local filter before updateFilter so the presenter receives both.
     */
    public void applyWebEntityFilter(WebEntity webEntity) {
        if (webEntity == null) {
            pendingFlag = false;
            return;
        }
        if (arModeController.getMode() == 2 && arModeController.isOpening()) {
            setLayoutVisible(true);
        }
        isFirstLaunch = false;
        FilterList list = cameraPresenter.getFilterList();
        // When the list is not loaded, nothing is applied: the list is reloaded only if materials
        // are ready, and the caller has to ask again.
        if (list.getFilters() == null) {
            ToastUtil.show(this, R.string.does_unzip);
            if (MaterialChecker.isMaterialReady(this)) {
                cameraPresenter.getFilterList().load(this);
                movieEffectFragment.setFilters(list.getFilters());
            }
            pendingFlag = false;
            return;
        }
        int id = ThemeUtil.parseId(webEntity.getFilter());
        int findFaculaId = ThemeUtil.parseId(webEntity.getFacula());
        Filter local = list.findFilter(id);
        if (local == null) {
            pendingFlag = false;
            return;
        }
        local.setFaculaId(findFaculaId);
        cameraPresenter.updateFilter(local);
        // A visible movie fragment takes the filter directly. Otherwise showMovieEffect opens the
        // panel.
        if (movieEffectFragment.isAdded() && !movieEffectFragment.isHidden()) {
            movieEffectFragment.applyFilter(local);
        } else {
            showMovieEffect();
        }
    }

    /**
     * The last AR material is restored only outside diy mode, when an AR setting exists and the
     * launch is not an AR protocol. An id of 0, or a material that is missing or not downloaded,
     * falls back to 500016. Scheduling a hint hides the divider and suppresses the first-run
     * tooltip below.
     */
    private void prepareArMaterial(int fromIndicator, boolean fromBanner) {
        boolean showDivider = ArDeviceUtils.isPad(this);
        boolean showHint = false;
        if (!diyMode && FilterPreferences.hasArSetting(this)
                && !cameraPresenter.getCameraParams().isArProtocol()) {
            long arId = FilterPreferences.getLastArId(this);
            ArMaterial material1;
            if (arId != 0L) {
                material1 = MaterialManager.getInstance().getMaterial((int) arId);
                if (material1 == null || material1.getIsDownload() != 1) {
                    material1 = MaterialManager.get(this).getMaterial(500016);
                }
            } else {
                material1 = MaterialManager.get(this).getMaterial(500016);
            }

            if (material1 != null) {
                applyArMaterial(material1);
                logArMaterialHot(material1);
                arGroupFragment.onGroupPicked(fromIndicator);
            }
            if (FilterPreferences.shouldShowHint(this)) {
                // The hint appears 300 ms later. The edit button is updated 3 s after the hint.
                mHandler.postDelayed(() -> {
                    FrameInflater.show(binding.diyTipView);
                    FilterPreferences.setShowHint(this, false);
                    mHandler.postDelayed(() -> updateEditButton(), 3000L);
                }, 300L);
                showHint = true;
                showDivider = false;
            }

            if (MaterialManager.getInstance().isPendingUpdate(material1)) {
                arHelper.refresh();
                updateToggleVisibility(material1.getMakeLevel(), material1.getBeautyLevel());
            }

            FilterPreferences.setArOpened(this, false);
        } else if (fromBanner) {
            arGroupFragment.onGroupPicked(fromIndicator);
        } else if (FilterPreferences.shouldShowHint(this)) {
            mHandler.postDelayed(() -> {
                FrameInflater.show(binding.diyTipView);
                FilterPreferences.setShowHint(this, false);
                mHandler.postDelayed(() -> updateEditButton(), 3000L);
            }, 300L);
            showHint = true;
            showDivider = false;
        }

        // first-run tooltip, only when no hint was scheduled above
        if (DeviceCheck.needsCheck(this) && !FilterPreferences.isDiyTipShown(this) && !showHint) {
            // Removes every pending callback on mHandler, including a hint or an updateEditButton
            // already queued, so only this tooltip sequence runs. Any later use of mHandler for
            // unrelated work would be cancelled here as well.
            mHandler.postDelayed(() -> {
                mHandler.removeCallbacksAndMessages(null);
                FrameInflater.show(binding.diyTipView);
                setupArTip();
                FilterPreferences.setDiyTipShown(this, true);

                mHandler.postDelayed(() -> updateEditButton(), 3000L);
            }, 300L);
        }

        ArMaterial currentArEntity = cameraPresenter.getCameraFilter().getArMaterialEntity();
        boolean montageAr = currentArEntity != null && currentArEntity.isMontageAr();

        // The diy view is visible only when the removal test is off, the divider is still shown
        // and the current AR material is not a montage one.
        binding.diyView.setVisibility(
                AbTestHelper.isTestEnabled(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())
                        || (!showDivider) ? View.GONE :
                        (!montageAr ? View.VISIBLE : View.GONE));


        // The selector is set only once, so a background already present is kept.
        if (binding.diyView.getBackground() == null)
            binding.diyView.setBackgroundResource(R.drawable.ar_diy_switch_selector);
        checkRecordLimit();
    }

    public void applyAndReportMaterial(ArMaterial material, int p) {
        applyArMaterialAt(material, p);
        logArMaterialHot(material);
    }

    /**
     * AR mode 1 shows the search panel with an empty keyword. Materials are re-initialised and
     * both data loaders started only when there is no current material, loadData is set and the
     * device is either not compatible or not high-end. refreshGroup applies in both branches.
     */
    private void resetArState(boolean loadData, boolean refreshGroup) {
        if (cameraPresenter.getCameraParams().getCurrentArMode() == 1) {
            showArSearch(false, "");
        } else {
            this.showOrHideArMaterialFragment(1, false);
            Application application = getApplication();
            if (cameraPresenter.getCameraParams().isLastIsGiphy() && giphyState.isShowing()) {
                giphyState.setShowing(false);
            }
            if (this.materialManager.getCurrentMaterial() == null && loadData && (!ArDeviceUtils.isCompatible(this) || !ArDeviceUtils.isHighEnd(this))) {
                this.materialManager.init(application);
                new ArDataLoader(application).load();
                new ArDataCache(application).load();
            }
        }
        if (refreshGroup) {
            this.arGroupFragment.refreshMaterials();
        }
    }

    private void applyFilter(Filter filter, boolean selected) {
        if (filter == null) {
            return;
        }
        this.showFilterPanel(filter, null, selected);
        this.updateFilterPanel();
    }

    /**
     * Type 2 gives the beauty face fragment; any other type gives the makeup fragment. Lookup
     * order is the cached field, then the fragment manager by tag, then a new instance, so the
     * result may not be added yet.
     */
    private Fragment getBeautyFragment(int type, boolean hideOthers) {
        if (hideOthers) {
            hidePanels();
        }
        BaseFragment fragment;
        if (type == 2) {
            if (this.beautyFaceFragment == null) {
                this.beautyFaceFragment = (BeautyFaceFragment) getSupportFragmentManager().findFragmentByTag(BeautyFaceFragment.TAG);
                if (this.beautyFaceFragment == null) {
                    this.beautyFaceFragment = BeautyFaceFragment.newInstance(true);
                }
            }
            fragment = this.beautyFaceFragment;
        } else {
            if (makeupFragment == null) {
                makeupFragment = (MakeupFragment) getSupportFragmentManager().findFragmentByTag("MakeupFragment");
                if (makeupFragment == null) {
                    makeupFragment = new MakeupFragment();
                }
            }
            fragment = makeupFragment;
        }
        return fragment;
    }

    /**
     * Returns early when materials are unsupported; the group fragment is created on first use.
     * Any controller mode except 1 shows the panel (the giphy one if it was last used), and mode 1
     * hides it. Tab 6 with an AR click passes a keyword to the group fragment.
     */
    private void showOrHideArMaterialFragment(int fromTab, boolean arClick) {
        Debug.h("dbg", "ActivityCamera showOrHideArMaterialFragment start");
        if (!isMaterialSupported()) {
            return;
        }
        if (arGroupFragment == null) {
            createGroupFragment();
        }
        if (arClick && fromTab == 6) {
            this.arGroupFragment.onKeyword("协议跳转");
        }
        CameraParamsModel camera = this.cameraPresenter.getCameraParams();
        FilterParamsModel filter = this.cameraPresenter.getCameraFilter();
        if (this.arModeController.getMode() != 1) {
            if (this.cameraPresenter.getCameraParams().isLastIsGiphy()) {
                this.arModeController.showGiphy(camera.getPictureRatio(), this.giphyMaterialFragment, getSupportFragmentManager(), false, null);
                this.cameraPresenter.getCameraParams().setShowArGiphyDialog(true);
            } else {
                this.arModeController.showMaterial(camera.getPictureRatio(), filter, this.arGroupFragment, getSupportFragmentManager());
                hideCameraTip();
                if (!this.cameraPresenter.getCameraParams().isShowArGiphy()) {
                    // Restoring the last material is skipped while the giphy panel is shown.
                    prepareArMaterial(fromTab, arClick);
                }
            }
            // Parsed as: not picture mode AND ((giphy neither shown nor last used) OR AR status
            // 1). In picture mode the mode view is always hidden, whatever the AR status.
            this.binding.modeView.setVisibility(!this.cameraViewModel.isPictureMode() && (!this.cameraPresenter.getCameraParams().isShowArGiphy() && !this.cameraPresenter.getCameraParams().isLastIsGiphy() || getArStatus() == 1) ? View.VISIBLE : View.GONE);
            this.cameraPresenter.setCameraActive(true);
            FrameInflater.hide(this.binding.arPanelView);
            setLayoutVisible(false);
        } else {
            this.cameraPresenter.setCameraActive(false);
            this.arModeController.hideMaterial(camera.getPictureRatio(), getSupportFragmentManager());
            refreshMontageIfReady();
            FrameInflater.showAnimated(this.binding.arPanelView);
            setLayoutVisible(true);
        }
        if (!VipUtils.isVip()) {
            getString(androidx.appcompat.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut);
        }
        if (0 == 0) {
            getString(R.string.mopub_reward_video_id);
        }
        Debug.h("dbg", "ActivityCamera showOrHideArMaterialFragment end");
    }

    @Override
    public void onFilterPositionChanged(int index, int position) {
        // Ignored when the panel is hidden or the last click was on AR.
        if (beautyFilterFragment.isAdded() && !beautyFilterFragment.isHidden() && !cameraPresenter.getCameraFilter().isLastClickAr()) {
            beautyFilterViewModel.selectFilterPosition(position, 0, false);
        }
    }

    /**
     * Invalid events are dropped. State 0 is done: the dialog is dismissed before applying. State
     * 1 is an error, 2 is progress and 3 only dismisses. comicWidget is created in
     * selectArDiyMaterial before the download starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArDiyDownloadEvent(DownloadEvents.DownloadEvent d) {
        if (!d.isValid()) return;
        ArDiyMaterial m = (ArDiyMaterial) d.getMaterial();
        switch (d.getState()) {
            case 0:
                comicWidget.dismiss();
                applyArDiyMaterial(m);
                break;

            case 1:
                DialogUtils2.showError(this);
                comicWidget.dismiss();
                break;

            case 2:
                comicWidget.setProgress(m.getTotalProgress());
                break;

            case 3:
                comicWidget.dismiss();
                break;
        }
    }

    private void reportGiphyEntry(String part, String name) {
        Map<String, String> params = new HashMap(4);
        params.put("gif_id", name);
        params.put("来源", cameraPresenter.getCameraParams().isGiphyProtocol() ? "deeplink" : "正常进入");
    }

    @Override
    public void onIndicatorChanged(int mode) {
        binding.indicatorBarView.refresh();
    }

    /**
     * Ignores null and camera modes 3 and 1. Travel AR is marked used once, both on the material
     * and through ArDeviceUtils. A locations value of 1 selects the first location; any other
     * non-zero value selects the second.
     */
    public void applyArMaterialAt(ArMaterial material, int groupIndex) {
        if (material != null && cameraPresenter.getCameraParams().getCameraMode() != 3) {
            int cameraMode = cameraPresenter.getCameraParams().getCameraMode();
            boolean firstLocation = true;
            if (cameraMode != 1) {
                if (!materialManager.isLoaded()) {
                    materialManager.load(this);
                }
                arGroupFragment.onGroupPicked(groupIndex);
                arGroupFragment.onGroupScrolled(material.getNumber());
                if (TravelUtils.isTravelAr(material) && !material.isTravelArUsed()) {
                    material.setTravelArUsed(true);
                    ArDeviceUtils.markTravelArUsed(this, material.getId().longValue(), true);
                }
                applyArMaterial(material);
                if (FilterPreferences.hasArSetting(this)) {
                    FilterPreferences.setArOpened(this, false);
                }
                getRecentMaterialHelper().add(material);
                if (material.getLocations() != 0) {
                    if (material.getLocations() != 1) {
                        firstLocation = false;
                    }
                    if (firstLocation) {
                        cameraPresenter.selectFirstLocation();
                    } else {
                        cameraPresenter.selectSecondLocation();
                    }
                    cameraPresenter.setLocationMode(firstLocation, false);
                }
            }
        }
    }

    /**
     * resetCamera runs before the finishing check, so the camera is reset even when the activity
     * is closing. State 2 means the upload failed (source 0 is a taken photo, otherwise an
     * imported one). State 1 is a network error. Any non-zero state shows the face area and
     * returns without applying a material.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMontageResultEvent(MontageEvents.MontageResultEvent event) {
        this.cameraPresenter.resetCamera();
        if (isFinishing()) {
            return;
        }
        dismissMontageLoading();
        onCameraReady();
        binding.loadingView.hideLoading();
        int state = event.getState();
        if (state == 2) {
            if (event.getSource() == 0) {
                ToastUtil.showError(this, getString(R.string.montage_upload_take_failed_tip));
            } else {
                ToastUtil.showError(this, getString(R.string.montage_upload_photo_failed_tip));
            }
        } else if (state == 1) {
            ToastUtil.showError(this, getString(R.string.montage_internet_error));
        }
        if (state != 0) {
            showFaceRectArea();
            return;
        }
        // Only a successful montage clears the processing flag and resets the camera a second
        // time. The new material is set on the dress-up model and presenter before the listener
        // applies it.
        CameraState.montageProcessing = false;
        this.cameraPresenter.resetCamera();
        ArMaterial m = event.getMaterial();
        this.dressUpViewModel.setSelectedMaterial(m);
        this.cameraPresenter.setMaterial(m);
        this.resetArState(false, false);
        this.getMaterialListener().applyMaterial(false, m, 0);
        this.cameraPresenter.setLocked(false);
        restoreRatioAfterMontage();
        materialManager.recordMaterial(m);
        List<ArMaterial> materialList = MaterialManager.getInstance().getMaterialList();
        int totalArCount = 0;
        if (materialList != null) {
            // The count is one less than the list size: 5 materials give 4, and an empty but
            // non-null list gives -1. A null list leaves it at 0.
            totalArCount = materialList.size() - 1;
        }
        String sourceType = event.getSource() == 0 ? "拍照" : "导图";
        HashMap param = new HashMap(8);
        param.put("来源", sourceType);
        param.put("创建个数", totalArCount + "");
        param.put("创建时间", event.getCreateTime() + "");
        String gender = event.isMale() ? "男" : "女";
        param.put("性别", gender);
        FilterPreferences.setBoolean("com.drarerix.beauty.camera.plus.makeup.photo.editor.unlock_animeme", false);
    }

    /**
     * The view model is activity-scoped, so every fragment of the same activity gets the same
     * instance.
     */
    public static CameraViewModel obtainCameraViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CameraViewModel.class);
    }
}
