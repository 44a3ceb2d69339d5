package com.elrovio.camera;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.aa.Analytic;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.mtmvcore.MtmvInitializer;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ToastUtil;
import com.elrovio.camera.beauty.SaveResultManager;
import com.elrovio.camera.dialog.MaterialDownloadDialog;
import com.elrovio.camera.dialog.StickerPreviewDialog;
import com.elrovio.camera.fr.CameraFragmentUtil;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.movingaverage.MovingAverageHelper;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.controller.LevelController;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.CameraControls;
import com.elrovio.camera.mvp.helper.FilterController;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.mvp.helper.MoreOperChangeHelper;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.param.ParamsHolder;
import com.elrovio.camera.ui.CameraPopup;
import com.giphy.sdk.core.models.Media;
import com.meitu.library.device.info.DeviceUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArDiyGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFaceFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.MaterialSupport;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.MaterialChecker;
import app.common.prefs.VipUtils;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//镜头拍照界面
public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraView, View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {

    private static final int[] FLASH_TEXT_IDS = {R.string.if_flash_close, R.string.if_flash_open};

    //ar界面
    private ArDiyGroupFragment diyGroupFragment;
    private BaseArGroupFragment arGroupFragment;


    /*************************组件************************/
    private MovieEffectFragment movieEffectFragment;
    private ArSearchMaterialFragment arSearchFragment;
    LevelController arHelper;
    ArMaterialController arModeController;
    private CameraPopup filterPopup;
    private NewMovingAverageFragment movingAverageFragment;
    private ArMaterialHelper arMaterialHelper;
    private FilterController filterController;
    //DressUp相关
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialFragment montageMaterialFragment;
    private ArMaterialDialog arDialog;
    private MontageAdjustFragment montageAdjustFragment;
    private MaterialDownloadDialog dialog;
    private MoreOperChangeHelper panelController;
    private boolean isVideoModeEnabled;
    MaterialManager materialManager;
    private ArMaterialListener arMaterialListener;
    ArMaterial selectedMaterial;
    private int pendingPosition;
    private boolean materialApplied;
    private boolean cameraReady;
    private PanelStateCallback panelStateCallback;
    private ResultDialog activityResultHandler;
    CameraViewModel cameraViewModel;
    MakeupController tipView;
    MakeupController hintView;
    private BeautyFaceFragment beautyFaceFragment;
    MakeupController filterTipView;
    private MakeupFragment makeupFragment;
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    private CameraControls cameraControls;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean needHandProtocol = false;
    private boolean arSearchPending = false;
    private float animOffset = 0.0F;
    private boolean arModeActive = false;
    boolean guideShown = false;

    private class CameraPanelListener implements CameraPopup.PopupListener {

        @Override
        public void onPanelClosed() {
            ActivityCamera.this.updateFlashState();
        }

        @Override
        public void onPanelToggled(boolean opened) {
            ActivityCamera.this.cameraPresenter.setPanelToggled(opened);
        }

        @Override
        public void onCaptureReset() {
            ActivityCamera.this.cameraPresenter.resetCapture();
            ActivityCamera.this.filterPopup.showFor(ActivityCamera.this.cameraPresenter.getParamsModel(), true);
        }
    }

    class GiphySearchListener implements GiphyListener {

        private GiphySearchListener() {
        }

        @Override
        public void onGifSelected(Media selectMedia) {
            TaskExecutor.execute(new GiphyLoader(this, "ArGiphyLoader", selectMedia));
            onGiphyTabChanged(1);
            //统计
            ActivityCamera.this.reportGiphySearch("gif_search", "giphy_search", selectMedia.getId());
            if (ActivityCamera.this.giphyHotEnabled) {
                ActivityCamera.this.reportGiphyEntry("giphy_hotclick", selectMedia.getId());
            }
        }

        @Override
        public void onGiphyTabChanged(int type) {
            ActivityCamera.this.setGiphyVisible(type == 1);
            ActivityCamera.this.openArGiphy(type, false, null);
        }

        @Override
        public void onGiphyPageChanged(int page) {
            ActivityCamera.this.binding.giphyListLayout.setVisibility(View.VISIBLE);
            ActivityCamera.this.openArGiphy(page, false, null);
        }

        @Override
        public void onGiphyKeyChanged(String key) {
            ActivityCamera.this.cameraPresenter.getParamsModel().setArGiphySearchKey(key);
        }

        @Override
        public void onGiphyHotClickChanged(boolean isClick) {
            ActivityCamera.this.giphyHotEnabled = isClick;
        }

    }

    class MovieFilterListener implements MovieEffectFragment.MovieFilterCallback {

        @Override
        public void onFilterSelected(Filter filter) {
            if (filter != null) {
                FilterParamsModel fp = ActivityCamera.this.cameraPresenter.getFilterParams();
                int fid = filter.getFilterId();
                int fidLast = fp.getMovieFilterId();
                int gid = filter.getGroupNumber();
                int gidLast = fp.getFilterGroupNumber();
                if (fp.isLastClickAr() || fidLast != fid || gid != gidLast) {
                    ActivityCamera.this.cameraPresenter.setFilter(filter);
                    ActivityCamera.this.applyFilter(filter, true);
                }
            }
        }

        @Override
        public void onFilterCleared() {
        }
    }


    /**
     * The presenter is built from cameraControls, tipView and binding views, so the binding and
     * those helpers must exist first. attachPresenter runs before super.onCreate so the base class
     * already has it during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Analytic.trackingActivity(this, "activity_camera");
        super.applyWindowFlags();
        if (DeviceUtils.isTranslucentStatusSupported()) {
            super.setupStatusBar();
        }
        AppPrefs.recordAbTest("selfie_appr", ABTestDataEnum.REMOVE_FR_REF, ABTestDataEnum.REMOVE_FR_TEST, ABTestDataEnum.DIY_REMOVE_TEST);
        //背景增强
        AppPrefs.recordAbTest("selfie_appr", ABTestDataEnum.BG_ENHANCE_REF, ABTestDataEnum.BG_ENHANCE_REF_TEST_A, ABTestDataEnum.BG_ENHANCE_REF_TEST_B, ABTestDataEnum.BG_ENHANCE_REF_TEST_C);

        // The launch count goes up by one on every creation. The first-run and agreed flags are
        // set only when the new count is exactly 2, so later launches leave them alone.
        int currentCount = FilterPreferences.getLaunchCount();
        currentCount++;
        if (currentCount == 2) {
            FilterPreferences.setFirstRun(this, true);
            FilterPreferences.setAgreed(this, true);
        }
        FilterPreferences.setLaunchCount(currentCount);
        // The entry flag is set only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            FilterPreferences.setEntryFlag(1);
        }

        checkLdPermission();

        materialManager = MaterialManager.getInstance(getApplication());
        materialManager.prepare();
        // This activity is registered as the material callback here and unregistered in onDestroy.
        materialManager.registerCallback(this);

        ParamsHolder.getInstance().init();

        MtmvInitializer.init();
        materialManager.bindActivity(this);
        AppPrefs.setCameraMode(0);

        // Every binding field used below depends on this inflation, so nothing that touches
        // binding may move above it.
        binding = (ActivityCameraBinding) DataBindingUtil.setContentView(this,
                lib.trigger_crash.customactivityoncrash.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse);
        arHelper = new LevelController(binding.levelBarLayout);
        cameraControls = new CameraControls(binding.controlsLayout);
        tipView = new MakeupController(binding.tipLayout, cameraControls);
        filterTipView = new MakeupController(binding.filterTipLayout, cameraControls);
        hintView = new MakeupController(binding.hintLayout, cameraControls);
        filterController = new FilterController(ActivityCamera.this, binding.filterButton);
        binding.filterButton.setOnClickListener(ActivityCamera.this);
        binding.bottomBar.leftButton.setOnClickListener(ActivityCamera.this);
        binding.bottomBar.rightButton.setOnClickListener(ActivityCamera.this);
        binding.moreButton.setOnClickListener(ActivityCamera.this);

        FrameLayout surfaceContainer = (FrameLayout) binding.cameraContainer.findViewById(R.id.surfaceContainer);

        cameraPresenter = new CameraPresenter(this, this, R.id.mMTCameraLayout, R.id.mFocusView, R.id.mFaceView, binding.cameraRoot,
                surfaceContainer, getCameraCallback(), cameraControls, tipView);
        arModeController = new ArMaterialController(ActivityCamera.this, binding, cameraPresenter.getParamsModel(), cameraPresenter.getFilterParams(), tipView);
        panelController = new MoreOperChangeHelper(binding.morePanel);
        super.attachPresenter(cameraPresenter);
        super.onCreate(savedInstanceState);

        //Dress_up
        bindMontageObservers();

        initViews();

        EventBus.getDefault().register(this);
        // A result is handled only while the photo-saving flag is set. The flag is cleared on the
        // first non-null value, so a later re-delivery of the same value does not replay the
        // animation or the toast. A null value leaves the flag set.
        SaveResultManager.getInstance().getPhotoSaveResult().observe(this, aBoolean -> {
            if (SaveResultManager.getInstance().isPhotoSaving()) {
                if (aBoolean != null) {
                    SaveResultManager.getInstance().setPhotoSaving(false);
                    if (aBoolean) {
                        // On success the shutter animation starts 500 ms later.
                        binding.bottomBar.shutterButton.postDelayed(this::playSelectedAnimation, 500);
                    } else {
                        Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Video save results follow the same rules as photo results, using the video-saving flag.
        SaveResultManager.getInstance().getVideoSaveResult().observe(this, aBoolean -> {
            if (SaveResultManager.getInstance().isVideoSaving()) {
                if (aBoolean != null) {
                    SaveResultManager.getInstance().setVideoSaving(false);
                    if (aBoolean) {
                        binding.bottomBar.shutterButton.postDelayed(this::playSelectedAnimation, 500);
                    } else {
                        Toast.makeText(ActivityCamera.this, getString(R.string.save_fail_on_exception), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        CameraFragmentUtil.init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        StickerPreviewDialog.onDestroyDialogPreviewSticker();
        materialManager.unregisterCallback(this);

        if (panelController != null) {
            panelController.release();
        }
        // The global AR flags, camera mode and last AR key are reset so the next camera start
        // begins in the non-AR state with mode 0.
        FilterParamsModel.setIsUseArOrArDiy(false);
        AppPrefs.setArEnabled(false);
        AppPrefs.setArDiyEnabled(false);
        AppPrefs.setCameraMode(0);
        AppPrefs.setLastArKey((String) null);
        // A null token removes every pending callback on the main-thread handler, so nothing
        // posted earlier runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (arDialog != null) {
            arDialog.release();
        }
        if (dialog != null) {
            dialog.release();
        }

        if (activityResultHandler != null && activityResultHandler.isShowing()) {
            activityResultHandler.dismiss();
        }
        materialManager.clearState();
        dismissFilterPopup();
        // filterPopup is dropped only after it has been dismissed.
        filterPopup = null;

        EventBus.getDefault().unregister(this);
        FilterPreferences.setFlag(8, 0);
        FilterPreferences.setFlag(9, 0);
        SaveResultManager.getInstance().removeObservers(this);

        if (cameraPresenter.getParamsModel().isShowArGiphy()) {
            //停止播放gif
            cameraPresenter.stopGiphy(true);
        }

        CameraState.needsRefresh = false;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The view's old bounds are compared with the controller bar's current size. Example: an
        // old size of 1080x400 against a current 1080x460 updates the beauty panel with 460. An
        // unchanged size does nothing.
        View rl_filter_mode_controllers = binding.filterModeControllers;
        int oldHeight = oldBottom - oldTop;
        int oldWidth = oldRight - oldLeft;
        if (oldHeight != rl_filter_mode_controllers.getHeight() || oldWidth != rl_filter_mode_controllers.getWidth()) {
            arModeController.updateLayoutHeight(binding.beautyPanel, rl_filter_mode_controllers.getHeight());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one so onCameraReady reads the new extras through
        // getIntent. needHandProtocol tells it to process them.
        setIntent(intent);
        needHandProtocol = true;
        boolean isTakenVideo = intent.getBooleanExtra("CONTINUE_TAKE_VIDEO", false);
        // When video capture continues, the AR material list and the current capture are cleared.
        if (isTakenVideo) {
            arModeController.applyMaterialList((List) null);
            cameraPresenter.clearCapture();
        }
        CameraParamsModel paramsModel = cameraPresenter.getParamsModel();
        // paramsModel is checked because a null here would skip only the jump source.
        if (paramsModel != null) {
            paramsModel.setOtherPageJump(intent.getStringExtra("OTHER_PAGE_JUMP"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here until onCameraReady runs again, the camera counts as not ready.
        cameraReady = false;
        if (isDressUpVisible()) {
            isVideoModeEnabled = true;
        }

        if (arMaterialHelper != null) {
            arMaterialHelper.pause();
        }

        binding.recordProgressView.pause();
        if (arDialog != null && arDialog.isShowing()
                || dialog != null && dialog.isShowing()
                || activityResultHandler != null && activityResultHandler.isShowing()) {
        } else if (binding.captureButton.getCaptureMode() == 2) {
        } else if (binding.captureButton.getCaptureMode() == 1) {
        } else if (binding.captureButton.getCaptureMode() == 0) {
        } else if (binding.captureButton.getCaptureMode() == 3) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Request code 2 is handled here and not passed to super. If the material was already
        // applied it is re-applied at pendingPosition. Otherwise the listener is called only when
        // both it and selectedMaterial are set.
        if (requestCode == 2) {
            if (materialApplied) {
                applyArMaterialAt(selectedMaterial, pendingPosition);
            } else if (arMaterialListener != null && selectedMaterial != null) {
                arMaterialListener.applyMaterial(false, selectedMaterial, pendingPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The restart signal is posted only while the beauty face fragment is shown.
        if (beautyFaceFragment != null && !beautyFaceFragment.isHidden()) {
            cameraViewModel.getRestartLiveData().postValue(true);
        }
        showTopBar();
    }

    @Override
    protected void onResume() {
        Debug.d("MTCameraImpl", "onResume");
        super.onResume();
        // Material state is refreshed only while CameraState.needsRefresh is false. onDestroy
        // resets that flag to false.
        if (!CameraState.needsRefresh) {
            refreshMaterialState();
        }
        if (filterPopup != null) {
            filterPopup.refresh();
        }
        if (!shouldSkipArRefresh()) {
            arModeController.refreshState();
        }
        if (!VipUtils.isVip()) {
            getString(com.facebook.R.style.TextAppearance_AppCompat_Display4);
        }
        // Capture-mode checks and stopping the preview fragment are skipped while the AR dialog is
        // showing.
        if (arDialog == null || (!arDialog.isShowing())) {
            if (AppPrefs.isGuideShown(this)) {
            }
            checkCaptureModes();
            stopPreviewFragment();
        }

        stopBeautyFilterEffect();
        arSearchPending = false;
        animOffset = 0.0F;
        loadImageBuckets();
        // The giphy entry shows only in camera mode 0 with AR mode state 0.
        setGiphyVisible(cameraPresenter.getParamsModel().getCameraMode() == 0 && getArModeState() == 0);
        Debug.d("MTCameraImpl", "onResume end");

        setupPhotoRatioViews();
        initMovingAverage();
        if (dialog != null && dialog.isShowing()) {
            dialog.refreshData();
        }
        updateMontageButton();
        ImageView movingAverageGuide = binding.movingAverageGuide;
        if (movingAverageGuide != null) {
            if (movingAverageGuide.getVisibility() == View.VISIBLE
                    && !MovingAverageHelper.isEnabled()) {
            }
        }
        if (arSearchFragment != null) {
            arSearchFragment.syncArMaterial();
        }
        updateEntranceVisibility();
    }

    @Override
    protected void onStart() {
        Debug.d("MTCameraImpl", "onStart");
        super.onStart();
        arModeActive = true;
        showTopBar();
        // GIF playback restarts from the presenter's instance. onStop stores that same instance
        // into paramsModel.
        if (this.cameraPresenter.getParamsModel().isShowArGiphy()) {
            this.cameraPresenter.startGiphy(this.cameraPresenter.getGifInstance());
        }
        Debug.d("MTCameraImpl", "onStart end");
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (cameraPresenter.getParamsModel().isShowArGiphy()) {
            //将当前播放的gif对象存入到paramsModel中
            cameraPresenter.getParamsModel().setNativeGifInstance(cameraPresenter.getGifInstance());
        }

        BreathePointView breathePointView = binding.breathePointView;
        if (breathePointView != null) {
            breathePointView.stop();
        }
    }


    @Override
    public void onCameraReady() {
        // The work is posted to the UI thread because it changes views.
        runOnUiThread(() -> {
            //相机就绪后的相关操作
            FrameInflater.inflate(binding.loadingStub);
            binding.loadingCover.setVisibility(View.GONE);
            Debug.d("camera log", "needHandProtocol:" + needHandProtocol);
            if (needHandProtocol) {
                WebEntity serializableExtra = (WebEntity) getIntent().getSerializableExtra("KEY_WEB_ENTITY");
                // A web entity whose host is "movie", in any letter case, opens the movie effect.
                // Any other entity, including null, goes to handleWebEntity only while the
                // tutorial has not been shown. finishStartup runs in every case.
                if (serializableExtra != null && "movie".equalsIgnoreCase(serializableExtra.getHost())) {
                    applyMovieEntity(serializableExtra);
                } else if (!AppPrefs.isTutorialShown()) {
                    handleWebEntity(serializableExtra);
                }
            }
            finishStartup();
        });
    }


    @Override
    public boolean isMaterialSupported() {
        return MaterialSupport.isSupported();
    }


    public void refreshPreviewTime() {
        // While the presenter is busy, the progress view is only cleared and nothing else runs.
        if (this.cameraPresenter.isBusy()) {
            this.binding.recordProgressView.clear();
            return;
        }
        reportArMaterialUsage();
        FrameInflater.inflate(binding.recordTopStub);
        FrameInflater.inflate(binding.recordBottomStub);
        setGiphyVisible(false);
        // The callback updates the progress list and sets the breathe point time, both worked out
        // from the same buckets and the current camera mode.
        boolean loadResult = this.cameraPresenter.loadBuckets((buckets) -> {
            this.binding.recordProgressView.updateList(buckets);
            Debug.d("recorder", "update time=" + ArTimeCalculator.calculate(buckets, this.cameraPresenter.getParamsModel().getCameraMode()));
            this.binding.breathePointView.setTime(ArTimeCalculator.calculate(buckets, this.cameraPresenter.getParamsModel().getCameraMode()));
        });
        // A successful load hides the tip, the giphy entrance and the ratio button. A failed load
        // only clears the progress view.
        if (loadResult) {
            handleBackPressed();
            hideCameraTip();
            arModeController.refresh();
            FrameInflater.inflate(binding.panelStub);
            binding.giphyEntrance.setVisibility(View.GONE);
            binding.ratioButton.setVisibility(View.GONE);
        } else {
            this.binding.recordProgressView.clear();
        }
        if (cameraPresenter.getParamsModel().getCameraMode() == 2) {
        }
    }

    public void applyDressUp() {
        hideMontageViews();
        // The selected material is read after reset, so what gets applied is whatever reset leaves
        // selected. A null selection applies nothing.
        dressUpViewModel.reset();
        ArMaterial applyArMaterial = dressUpViewModel.getSelectedMaterial();
        if (applyArMaterial != null) {
            cameraPresenter.applyMaterial(applyArMaterial, applyArMaterial.getGroupNumber());
        }
    }


    public void openBeautyAlbum() {
        Intent intent = new Intent(ActivityCamera.this, BeautyAlbumActivity.class);
        intent.putExtra("EXTRA_FROM", 3);
        // The album reports back through onActivityResult with request code 2 and EXTRA_FROM set
        // to 3.
        startActivityForResult(intent, 2);
    }


    void applyArMaterialLevels() {
        ArMaterial entity = cameraPresenter.getFilterParams().getArMaterialEntity();
        // Levels are applied only in mode 9 with an AR material present. Level reset and toggle
        // visibility also require the material to be downloaded.
        if (entity != null && arModeController.getMode() == 9) {
            if (entity.isBgm()) {
                binding.bgmTip.setVisibility(View.VISIBLE);
            }
            if (MaterialManager.getInstance().isDownloaded(entity)) {
                arHelper.resetLevel();
                updateToggleVisibility(entity.getMakeLevel(), entity.getBeautyLevel());
            }
        }
    }


    public void showMovieEffect() {
        CameraParamsModel paramsModel = cameraPresenter.getParamsModel();
        // Mode 4 is treated as the movie effect being open, so this call closes it. Any other mode
        // opens it.
        if (arModeController.getMode() != 4) {
            if (movieEffectFragment == null) {
                showMovieEffectFragment();
            }
            FilterList fc = this.cameraPresenter.getFilterList();
            // The filter list loads lazily. If it is still null after loading, a toast is shown
            // and nothing opens. If it loads on this call, filters are passed on only when the
            // material check passes, and the panel is not opened until the next call.
            if (fc.getFilters() == null) {
                fc.load(this);
                if (fc.getFilters() == null) {
                    ToastUtil.show(this, R.string.does_unzip);
                    return;
                }
                if (MaterialChecker.isReady(this)) {
                    this.cameraPresenter.getFilterList().load(this);
                    this.movieEffectFragment.setFilters(fc.getFilters());
                }
                return;
            }
            FilterParamsModel fp = cameraPresenter.getFilterParams();
            movieEffectFragment.setFilters(fc.getFilters());
            FrameInflater.inflate(binding.panelStub);

            arModeController.openMovieEffect(paramsModel.getPictureRatio(), fp, movieEffectFragment, getSupportFragmentManager());
            // The current movie filter is selected after the panel opens so the fragment shows it
            // as chosen.
            movieEffectFragment.selectMovieFilter(fp.getMovieFilter());
            cameraPresenter.setMovieMode(true);
        } else {
            FrameInflater.inflate(binding.panelStub);
            arModeController.closeMovieEffect(getSupportFragmentManager());
            cameraPresenter.setMovieMode(false);
        }
    }

    public void showTopBar() {
        binding.topBar.setVisibility(View.VISIBLE);
    }

    public void removeGuideFragment() {
        // The fragment is removed only when it is added. State loss is allowed so removal also
        // works after state has been saved.
        if (movingAverageFragment != null && movingAverageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(movingAverageFragment).commitAllowingStateLoss();
            binding.movingAverageContainer.setVisibility(View.GONE);
        }

    }

    /**
     * 切换界面
     *
     * @param showDiy true 显示DIY界面  false 显示Ar界面
     */
    final void switchArGroup(boolean showDiy) {

        boolean needUpdate = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A switch happens only when the current group fragment is the other kind. When
        // arGroupFragment is null, neither check matches and an empty transaction is committed.
        if (showDiy && arGroupFragment instanceof ArMaterialGroupFragment
                || (!showDiy && arGroupFragment instanceof ArDiyGroupFragment)) {
            needUpdate = true;
        }
        // The animations must be set before show and hide to apply to them.
        transaction.setCustomAnimations(R.anim.ar_diy_enter, R.anim.ar_diy_exit);
        if (needUpdate) {
            addArFragments(transaction);
            arGroupFragment = showDiy ? getDiyGroupFragment() : getMaterialGroupFragment();
            arGroupFragment.onGroupLoaded(cameraPresenter.getParamsModel().getPictureRatio());
            arGroupFragment.setMaterial(getMaterialListener());
            if (showDiy) {
                transaction.show(getDiyGroupFragment());
                transaction.hide(getMaterialGroupFragment());
            } else {
                refreshMontageIfReady();
                transaction.show(getMaterialGroupFragment());
                transaction.hide(getDiyGroupFragment());
            }
            arModeController.applyGroupFragment(arGroupFragment);
        }
        // The commit runs synchronously so the shown group is in place before this method returns.
        transaction.commitNowAllowingStateLoss();
    }


    /**
     * 切换Dress Up的Adjust面板
     */
    private void switchAdjustPanel(boolean showMaterial) {
        // commitNow applies the change before returning. Both montage fragments must already be
        // created and added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (showMaterial) {
            transaction.show(montageMaterialFragment).hide(montageAdjustFragment).commitNow();
        } else {
            transaction.show(montageAdjustFragment).hide(montageMaterialFragment).commitNow();
        }
    }


    final void adjustTouchRect(boolean needAnim) {
        Point screenSizePoint = cameraPresenter.getParamsModel().getScreenSizePoint();
        Rect validTouchRect = cameraPresenter.getParamsModel().getValidTouchRect();
        if (screenSizePoint == null) {
            screenSizePoint = null;
            ((Point) null).y = CameraState.getScreenHeight();
            cameraPresenter.getParamsModel().setScreenSizePoint(null);
            cameraPresenter.getParamsModel().setScreenWidth(((Point) null).x);
            cameraPresenter.getParamsModel().setScreenHeight(((Point) null).y);
        }
        final int screenHeight = CameraState.getScreenHeight();
        if (validTouchRect == null) {
            validTouchRect = new Rect(0, 0, 0, 0);
            cameraPresenter.getParamsModel().setValidTouchRect(validTouchRect);
        }
        int picRatio = cameraPresenter.getParamsModel().getPictureRatio();
        switch (picRatio) {
            case 1:
                validTouchRect.right = 0;
                validTouchRect.left = 0;
                validTouchRect.top = 0;
                // A 3:4 preview uses width/3*4 with integer division first. Example: a width of
                // 1080 gives 1440, and a screen height of 2340 gives a bottom of 900. A width of
                // 1081 also gives 1440.
                validTouchRect.bottom = screenHeight - screenSizePoint.x / 3 * 4;
                screenSizePoint.y = screenSizePoint.x / 3 * 4;
                layoutGifDeleteArea(needAnim, 1);
                break;
            case 2:
                // A square preview starts below the status bar. Example: a height of 2340, a
                // status bar of 72 and a width of 1080 give a bottom of 1188.
                validTouchRect.top = CameraState.getStatusBarHeight();
                validTouchRect.bottom = screenHeight - validTouchRect.top - screenSizePoint.x;
                validTouchRect.right = 0;
                validTouchRect.left = 0;
                screenSizePoint.y = screenSizePoint.x;
                layoutGifDeleteArea(needAnim, 2);
                break;
            case 3:
                // Full screen leaves no touch margin and uses the whole screen height. Any other
                // ratio leaves the rect and point unchanged.
                validTouchRect.set(0, 0, 0, 0);
                screenSizePoint.y = screenHeight;
                layoutGifDeleteArea(needAnim, 3);
                break;
            default:
        }
    }

}
