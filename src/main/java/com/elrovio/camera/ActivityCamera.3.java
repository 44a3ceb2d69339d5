package com.elrovio.camera;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.norsato.beautymain.widget.gesturewidget.GestureDetectorHelper;
import com.norsato.materialmanager.FilterMaterialManager;
import com.norsato.materialmanager.MaterialStateListener;
import com.norsato.mtmvcore.MtmvCoreSupport;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.statistics.AnalyticsLogger;
import com.norsato.util.ImageLoader;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ViewVisibilityUtil;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageAdjustFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.montage.MontageGuidePrefs;
import com.elrovio.camera.montage.MontageMaterialFragment;
import com.elrovio.camera.montage.MontageMaterialViewModel;
import com.elrovio.camera.montage.bean.MontageSaveManager;
import com.elrovio.camera.movingaverage.MovingAverageConfig;
import com.elrovio.camera.movingaverage.NewMovingAverageFragment;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraStatus;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.helper.ArGuideHelper;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.ArModeController;
import com.elrovio.camera.mvp.helper.CameraTipsView;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.mvp.presenter.CameraPresenter;
import com.elrovio.camera.widget.IndicatorBar;
import com.meitu.library.util.Debug.Debug;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterViewModel;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;

import app.common.prefs.AbTestLogger;
import app.common.prefs.ArPreferences;
import app.common.prefs.CameraSettingPreferences;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCamera extends BaseActivityCamera
        implements CameraContract.CameraContractView,
        View.OnLayoutChangeListener, View.OnClickListener, MaterialStateListener {

    private BaseArGroupFragment mArGroupFragment;
    private MovieEffectFragment movieEffectFragment;
    ArModeController arModeController;
    private NewMovingAverageFragment movingAverageFragment;
    private ArMaterialHelper arMaterialHelper;
    private MontageDressUpViewModel dressUpViewModel;
    private MontageMaterialViewModel materialViewModel;
    private MontageMaterialFragment montageMaterialFragment;
    private CameraDelegate cameraDelegate;
    private MontageAdjustFragment montageAdjustFragment;
    private GestureDetectorHelper mGestureDetector;
    int averageFilterValue;
    int averageSmoothValue;
    private boolean previewStarted;
    private CameraGuideHelper guideHelper;
    CameraViewModel cameraViewModel;
    private BeautyFilterViewModel beautyFilterViewModel;
    private IndicatorBar indicatorBar;
    CameraTipsView tipsView;
    CameraTipsView hintView;
    private MakeupFragment makeupFragment;
    private boolean cameraReady;
    ActivityCameraBinding mBinding;
    CameraPresenter cameraPresenter;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private ArGuideHelper arGuideHelper;

    // DIY模式
    private boolean diyMode = false;
    private boolean promotionIconShown = false;
    boolean albumOpenable = false;
    private boolean arSearchShowing = false;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new DiyCheckedChangeListener(this);

    /**
     * 亮度处理
     */
    class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Within 3 of the neutral 50, the bar snaps to 50 so the user can find the middle
                // again: 48 becomes 50, 54 stays 54. setProgress reports fromUser as false, so the
                // snap does not re-enter this branch.
                final int brightness = 50;
                if (Math.abs(progress - brightness) <= 3) {
                    mBinding.brightnessSeekBar.setProgress(brightness);
                    progress = brightness;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            AnalyticsLogger.logEvent("selfie_brightness_clk", "亮度滑竿值", String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * 切换动效选中事件
     */
    class MovieFilterListener implements MovieEffectFragment.OnMovieFilterListener {

        @Override
        public void onFilterSelected(Filter filter) {
            if (null == filter) {
                return;
            }

            FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
            int curFilterId = filter.getFilterId();
            int preFilterId = paramsModel.getMovieFilterId();
            int curFilterGroupNumber = filter.getGroupNumber();
            int preFilterGroupNumber = paramsModel.getFilterGroupNumber();
            // A filter is reapplied only if the last click was AR, or its id or group number
            // differs from the current movie filter. Picking the same filter again does nothing.
            if (paramsModel.isLastClickAr() || preFilterId != curFilterId || preFilterGroupNumber != curFilterGroupNumber) {
                cameraPresenter.selectMovieFilter(filter);
                applyFilter(filter, true);
            }
        }

        @Override
        public void onFilterCleared() {
        }
    }

    /**
     * Runs once. The cameraReady flag stops a second call from registering the same observers
     * again, which would make every event be handled twice.
     */
    private void bindCameraObservers() {
        if (cameraReady) {
            return;
        }
        cameraViewModel.getEffectChangeEvent().observe(this, d -> {
            if (d != null) {
                // Progress within 2 of the effect's default snaps to the default. With a default
                // of 50, 52 becomes 50 and 53 stays 53.
                int center = d.getDefaultValue();
                if (Math.abs(d.getProgress() - center) <= 2) {
                    d.setProgress(center);
                }

                int t = d.getType();
                // shownValue 为提示中显示的值，effectValue 为类型 12 时传给效果的值
                int shownValue, effectValue;
                // Types 1, 10 and 11 are shown centred on 50, so progress 30 reads "- 20". Type 12
                // is also centred, but its effect value is doubled: progress 70 shows "+ 20" and
                // sends 40. Every other type shows the raw progress.
                if (t == 1 || t == 10 || t == 11) {
                    shownValue = d.getProgress() - 50;
                    effectValue = 0;
                } else if (t == 12) {
                    Filter filter = cameraPresenter.getFilterParams().getFilter();
                    Integer filterId = filter.getFilterId();
                    // Type 12 needs the original filter. A non-zero filter id is swapped for it
                    // here, but it is only selected. applyFilter runs later, when the effect-stop
                    // event fires.
                    if (filterId != 0) {
                        filter = FilterMaterialManager.getInstance(this).getOriginalFilter(this);
                        this.cameraPresenter.selectFilter(filter);
                    }
                    shownValue = d.getProgress() - 50;
                    effectValue = shownValue * 2;
                } else {
                    shownValue = d.getProgress();
                    effectValue = 0;
                }
                // The tip is the name, a newline, a sign and the magnitude, for example "Name\n+
                // 20" or "Name\n- 5". Zero shows "0" with no sign.
                String tips = d.getName() + "\n";
                if (shownValue > 0) {
                    tips += "+ ";
                } else if (shownValue < 0) {
                    tips += "- ";
                }
                tips += Math.abs(shownValue);
                // This passes Integer.MAX_VALUE where the plain tips observer passes 1000, so the
                // value tip is not given the short timing.
                tipsView.showTips(tips, 0, Integer.MAX_VALUE, 0);
                // Only type 12 receives the doubled, centred value. All other types, the centred
                // ones included, are sent the raw progress.
                if (t == 12) {
                    cameraPresenter.setEffectValue(t, effectValue);
                } else {
                    cameraPresenter.setEffectValue(t, d.getProgress());
                }
            }
        });
        cameraViewModel.getTipsEvent().observe(this, tips -> {
            tipsView.showTips(tips, 500, 1000, 300);
        });
        cameraViewModel.getAdjustEvent().observe(this, e -> {
            if (e != null) {
                int t = e.getAction();
                switch (t) {
                    case 3:
                        tipsView.showTips(null, 0, 0, 600);
                        break;
                    case 5:
                        cameraPresenter.startPinch();
                        break;
                    case 4: {
                        // State 2 means zoom is on. Any other state turns it off.
                        boolean zoom = e.getState() == 2;
                        cameraPresenter.setPinchZoom(zoom);
                        break;
                    }
                    case 6: {
                        // State 2 means level editing is on.
                        boolean edit = e.getState() == 2;
                        cameraPresenter.setAdjustLevel(edit);
                        break;
                    }
                }
            }
        });

        cameraViewModel.getEffectStopEvent().observe(this, event -> {
            if (event == null) {
                return;
            }

            int type = event.getType();
            if (type == 12) {
                Filter filter = cameraPresenter.getFilterParams().getFilter();
                Integer filterId = filter.getFilterId();
                if (filterId != 0) {
                    filter = FilterMaterialManager.getInstance(this).getOriginalFilter(this);
                    this.cameraPresenter.selectFilter(filter);
                    applyFilter(filter, false);
                }
            }
            if (cameraPresenter != null) {
                cameraPresenter.onEffectTypeChanged(event.getType());
            }
        });
        this.cameraReady = true;
    }

    private void refreshBeautyFilterFragment() {
        if (beautyFilterFragment != null) {
            beautyFilterFragment.refreshEffects();
        }
    }

    private void showBeautyFilterFragment() {
        if (this.beautyFilterFragment != null)
            return;
        beautyFilterFragment = (BeautyFilterEffectNewFragment)
                getSupportFragmentManager().findFragmentByTag("BeautyFilterEffectNewFragment");
        if (beautyFilterFragment == null) {
            beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
        } else {
            if (beautyFilterFragment.isAdded()) {
                // A fragment found by tag and already added is removed and replaced with a new
                // instance, and the listeners below attach to that new object. After this method
                // the field is never null.
                getSupportFragmentManager().beginTransaction().remove(beautyFilterFragment).commitNowAllowingStateLoss();
                beautyFilterFragment = BeautyFilterEffectNewFragment.newInstance(1);
            }

        }

        beautyFilterFragment.setFilterEffectListener(new FilterEffectListener());
        beautyFilterFragment.setEffectSeekListener(new EffectSeekListener());
        beautyFilterFragment.setFilterType(1);
        // The fragment and the presenter are both set to filter type 1 so they stay in sync.
        cameraPresenter.setFilterFragmentType(1);
    }

    private void showMontageFragments() {
        mBinding.montageGuideView.setVisibility(View.GONE);
        showCameraControls(false);
        montageMaterialFragment = (MontageMaterialFragment) getSupportFragmentManager().findFragmentByTag(MontageMaterialFragment.class.getName());
        montageAdjustFragment = (MontageAdjustFragment) getSupportFragmentManager().findFragmentByTag(MontageAdjustFragment.class.getName());
        if (montageMaterialFragment == null) {
            montageMaterialFragment = new MontageMaterialFragment();
        }
        if (montageAdjustFragment == null) {
            montageAdjustFragment = new MontageAdjustFragment();
        }
        mBinding.montageFragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        // If either montage fragment is already added, nothing is added again. Only when the
        // material panel is not visible is its selection reset and the adjust panel switched.
        // Otherwise both are added, with the material panel shown and the adjust panel hidden.
        if (montageMaterialFragment.isAdded() || montageAdjustFragment.isAdded()) {
            if (!montageMaterialFragment.isVisible()) {
                montageMaterialFragment.resetSelection();
                switchAdjustPanel(true);
            }
        } else {
            manager.beginTransaction().add(R.id.montageFragmentContainer, montageMaterialFragment, MontageMaterialFragment.class.getName())
                    .add(R.id.montageFragmentContainer, montageAdjustFragment, MontageAdjustFragment.class.getName())
                    .show(montageMaterialFragment)
                    .hide(montageAdjustFragment)
                    .commitNow();
        }
        mBinding.montageSaveButton.setVisibility(View.VISIBLE);
        mBinding.montageExitButton.setVisibility(View.VISIBLE);
        mBinding.montageEntryButton.setVisibility(View.GONE);
        mBinding.topBar.moreButton.setVisibility(View.GONE);
        // Montage mode is set only when the controller is in mode 1.
        CameraStatus.montageMode = arModeController.getMode() == 1;
        int pictureRatio = cameraPresenter.getCameraParams().getPictureRatio();
        arModeController.showModeFragment(pictureRatio, manager);
        materialViewModel.loadMaterials();
        handleBackPressed();
    }

    private void showMovieEffectFragment() {
        movieEffectFragment = (MovieEffectFragment) getSupportFragmentManager().findFragmentByTag("MovieEffectFragment");
        if (movieEffectFragment == null) {
            movieEffectFragment = MovieEffectFragment.newInstance();
        } else {
            if (movieEffectFragment.isAdded()) {
                // Unlike the beauty filter fragment, an existing added instance is hidden and
                // kept, not replaced. The listeners are set on it again on every call.
                getSupportFragmentManager().beginTransaction().hide(movieEffectFragment).commitNowAllowingStateLoss();
            }
        }
        movieEffectFragment.setSelectedFilter(cameraPresenter.getFilterControl().getSelectedMovieFilter());
        movieEffectFragment.setMovieFilterListener(new MovieFilterListener());
        movieEffectFragment.setEffectSeekListener(new EffectSeekListener());
    }

    private void bindMovingAverageObservers() {
        mBinding.movingAverageEntry.setVisibilityChangedListener(visibility -> updateMovingAverageState());
        // Exposure logging has three cases. Enabled logs test groups A and B. Not in the test logs
        // the reference group. In the test but disabled logs nothing.
        if (MovingAverageConfig.isMovingAverageEnabled()) {
            AbTestLogger.logExposure("selfie_appr", ABTestDataEnum.MOVING_AVERAGE_20_TEST_A, ABTestDataEnum.MOVING_AVERAGE_20_TEST_B);
        } else if (!MovingAverageConfig.isInAbTest()) {
            AbTestLogger.logExposure("selfie_appr", new ABTestDataEnum[]{ABTestDataEnum.MOVING_AVERAGE_20_TEST_REF});
        }
        // The observers are registered only when moving average is enabled. Otherwise these events
        // get no observer here.
        if (MovingAverageConfig.isMovingAverageEnabled()) {
            cameraViewModel.getMovingAverageParamsEvent().observe(this, changed -> {
                cameraPresenter.setMovingAverageParams(movingAverageFragment.getMovingAverageParams());
                // Preview refresh waits until the preview has started. The parameters are still
                // pushed to the presenter either way.
                if (previewStarted) {
                    movingAverageFragment.refreshPreview();
                }
            });
            cameraViewModel.getAverageFilterValue().observe(this, value -> {
                if (value != null) {
                    averageFilterValue = value;
                    // The filter average drives effect type 12 and the smoothing average drives
                    // type 4. Null values are ignored.
                    cameraPresenter.setEffectValue(12, averageFilterValue);
                }
            });
            cameraViewModel.getAverageSmoothValue().observe(this, value -> {
                if (value != null) {
                    averageSmoothValue = value;
                    cameraPresenter.setEffectValue(4, averageSmoothValue);
                }
            });
            cameraViewModel.getMovingAverageToggleEvent().observe(this, new MovingAverageToggleObserver(this));
            cameraViewModel.getMovingAverageResetEvent().observe(this, new MovingAverageResetObserver(this));
        }
    }

    private void initIndicatorBar() {
        indicatorBar = new IndicatorBar(this);
        List<IndicatorBar.TabItem> tabs = new ArrayList<>();
        // Tab ids are 1, 2 and 4, and the click listener receives these ids.
        tabs.add(new IndicatorBar.TabItem(getString(R.string.filter), 1));
        tabs.add(new IndicatorBar.TabItem(getString(com.facebook.R.style.Widget_AppCompat_SearchView), 2));
        tabs.add(new IndicatorBar.TabItem(getString(R.string.make_up), 4));
        indicatorBar.setOnTabClickListener(new IndicatorTabClickListener(this));
        indicatorBar.attach(mBinding.indicatorContainer, tabs);
    }

    private void initViews() {
        // diyMode changes only when a web entity exists and the DIY switch preference is on. "ar"
        // forces it off, and "arDIY" turns it on unless the user is in the DIY removal test group.
        // Both comparisons ignore case.
        if (cameraPresenter.getCameraParams().getWebEntity() != null && ArPreferences.isDiySwitchEnabled(this)) {
            if ("ar".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())) {
                diyMode = false;
            } else if ("arDIY".equalsIgnoreCase(cameraPresenter.getCameraParams().getWebEntity().getMode())
                    && !AbTestUtil.isInGroup(this, ABTestDataEnum.DIY_REMOVE_TEST.getCode())) {
                diyMode = true;
            }
        }
        mBinding.previewContainer.addOnLayoutChangeListener(this::onLayoutChange);
        mBinding.topBar.settingButton.setOnClickListener(this::onClick);
        mBinding.topBar.switchCameraButton.setOnClickListener(this::onClick);
        mBinding.topBar.touchCaptureButton.setOnClickListener(this::onClick);
        mBinding.topBar.flashButton.setOnClickListener(this::onClick);
        mBinding.topBar.ratioButton.setOnClickListener(this::onClick);
        mBinding.topBar.timerButton.setOnClickListener(this::onClick);
        mBinding.resetButton.setVisibility(View.GONE);
        mBinding.arFullButton.setOnClickListener(this::onClick);
        mBinding.movingAverageEntry.setOnClickListener(this::onClick);
        mBinding.effectButton.setOnClickListener(this);
        // The checked state is set before the listener is attached, so the starting value does not
        // fire the DIY listener.
        mBinding.diySwitch.setChecked(diyMode);
        mBinding.diySwitch.setOnCheckedChangeListener(checkedChangeListener);
        mBinding.effectSeekBar.setOnSeekBarChangeListener(new EffectSeekBarChangeListener(this));
        mBinding.shutterView.setCallback(new ShutterClickListener());
        // Video is offered only when MtmvCore is supported and the screen was not opened for
        // capture.
        mBinding.shutterView.setSupportVideo(MtmvCoreSupport.isSupported() && !cameraPresenter.getCameraParams().isCapture());
        // Capture requests lock the mode switcher, and an "ar" web entity hides it as well.
        if (cameraPresenter.getCameraParams().isCapture()) {
            mBinding.cameraModeSwitcher.lockSwitch();
            WebEntity webEntity = cameraPresenter.getCameraParams().getWebEntity();
            if (webEntity != null && "ar".equalsIgnoreCase(webEntity.getMode())) {
                ViewVisibilityUtil.hide(mBinding.cameraModeSwitcher);
            }
        }
        initArGroupFragment();
        showBeautyFilterFragment();
        showMovieEffectFragment();
        initMakeupFragment();
        // The moving-average fragment is created only when its setting is open.
        if (CameraSettingPreferences.isMovingAverageOpen(this)) {
            initMovingAverageFragment();
        }
        applyFilter(FilterPreferences.getLastFilter(), true);
        mBinding.arBgmSwitch.setChecked(cameraPresenter.getFilterParams().isArBgmOpen());
        // As with the DIY switch, the initial BGM state is set before the listener is added, so it
        // is not echoed back to the presenter.
        mBinding.arBgmSwitch.setOnCheckedChangeListener((button, isChecked) -> cameraPresenter.setArBgmOpen(isChecked));
        arModeController.bindCameraParams(cameraPresenter.getCameraParams());
        mBinding.cameraModeSwitcher.setOnCameraModeSwitchListener(new CameraStateListener());
        // Only one protocol applies, checked in this order: comic (mode 1), movie (mode 3), video
        // (mode 2). With none of them, the switcher keeps its default.
        if (cameraPresenter.getCameraParams().isComicProtocol()) {
            mBinding.shutterView.switchMode(0, 1);
            mBinding.cameraModeSwitcher.setCameraMode(1);
        } else if (cameraPresenter.getCameraParams().isMovieProtocol()) {
            mBinding.cameraModeSwitcher.setCameraMode(3);
            arModeController.bindCameraParams(cameraPresenter.getCameraParams());
        } else if (cameraPresenter.getCameraParams().isVideoProtocol()) {
            mBinding.shutterView.switchMode(0, 2);
            mBinding.cameraModeSwitcher.setCameraMode(2);
        }
        mBinding.faceView.setShouldShowFaceRect(false);
        mBinding.faceView.setCallback(new LevelChangeCallback());
        mBinding.resetButton.setOnClickListener(view -> cameraPresenter.resetEffects());
        mBinding.cameraToggleButton.setOnClickListener(view -> {
            // Clicks within 200 ms of the previous one are dropped.
            if (ClickUtils.isFastClick(200L)) {
                return;
            }
            onCameraToggleClicked();
        });
        mGestureDetector = new GestureDetectorHelper(this, new GestureListener());
        mGestureDetector.setTapEnabled(!FilterPreferences.isGestureDisabled(this));
        mBinding.touchLayer.setOnTouchListener((view, event) -> mGestureDetector.onTouchEvent(event));
        TaskExecutor.execute(new LoadArMaterialGroupsTask(this, "LoadArMaterialGroupsTask"));
        mBinding.focusView.setOnFocusListener(focused -> {
            // Focus events are ignored while a capture is in progress.
            if (cameraViewModel.isCapturing()) {
                return;
            }
            cameraPresenter.onFocusTriggered();
            if (cameraPresenter.getCameraParams().getCameraMode() == 0 && focused) {
            }
        });
        mBinding.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener());
        mBinding.shutterTouchArea.setOnTouchListener((view, event) -> {
            mBinding.shutterView.dispatchShutterTouch(event);
            int action = event.getAction();
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The area dims and the button shows
            // pressed on down, and both restore on up. Returning true keeps every touch in this
            // area.
            if (action != 0) {
                if (action == 1) {
                    mBinding.shutterTouchArea.setAlpha(1.0f);
                    mBinding.shutterButton.setPressed(false);
                }
            } else {
                mBinding.shutterTouchArea.setAlpha(0.7f);
                mBinding.shutterButton.setPressed(true);
            }
            return true;
        });
        initIndicatorBar();
        // The promotion icon needs a non-empty icon URL, a non-empty link, the library check to
        // pass and no pending promotion.
        if (!TextUtils.isEmpty(FilterPreferences.getPromotionIconUrl(this)) && !TextUtils.isEmpty(FilterPreferences.getPromotionLink(this))
                && com.meitu.library.h.e.c_2.a((Context) this) && FilterPreferences.getPendingPromotion() == null) {
            ImageLoader.getInstance().displayImage(this, mBinding.promotionIcon, FilterPreferences.getPromotionIconUrl(this));
            mBinding.promotionIcon.setVisibility(View.VISIBLE);
            mBinding.promotionIcon.setOnClickListener(this::onClick);
            promotionIconShown = true;
        }
        mBinding.modeTipView.setOnClickListener(view -> {
            view.setVisibility(View.GONE);
            arModeController.onModeTipClosed();
            showCameraControls(true);
        });
        // Posted so the shutter's screen position is read after layout. Only its y coordinate is
        // stored.
        mBinding.shutterView.post(() -> {
            int[] location = new int[2];
            mBinding.shutterView.getLocationOnScreen(location);
            cameraPresenter.getCameraParams().setCameraButtonLocation(location[1]);
            updateLayoutByCameraButton();
        });
        if (cameraPresenter != null && cameraPresenter.getCameraParams() != null
                && cameraPresenter.getCameraParams().getPictureRatio() == 3) {
            mBinding.arFullButton.setImageResource(R.drawable.camera_ar_full_iv_ic_in_b_sel);
        }
        mBinding.showFilterButton.setOnClickListener(view -> onCameraSideOptionClicked(true, true));
        mBinding.showBeautyButton.setOnClickListener(view -> onCameraSideOptionClicked(false, true));
    }

    private void bindMontageObservers() {
        Lifecycle lifecycle = getLifecycle();
        // The view models come from ViewModelProviders.of(this), so they are scoped to this
        // activity and shared with any fragment that asks the same provider. cameraViewModel is
        // assigned here, and the other binding methods use it.
        cameraViewModel = ViewModelProviders.of(this).get(CameraViewModel.class);
        lifecycle.addObserver(cameraViewModel);
        beautyFilterViewModel = ViewModelProviders.of(this).get(BeautyFilterViewModel.class);

        // The album may be opened only after the camera reports it is open. The flash button is
        // reset to unselected and fully opaque at the same time.
        cameraViewModel.getCameraOpenedEvent().observe(this, isDone -> {
            albumOpenable = true;
            mBinding.topBar.flashButton.setSelected(false);
            mBinding.topBar.flashButton.setAlpha(1.0f);
        });

        cameraViewModel.getFilterChangedEvent().observe(this, new FilterObserver(this));
        dressUpViewModel = ViewModelProviders.of(this).get(MontageDressUpViewModel.class);
        materialViewModel = ViewModelProviders.of(this).get(MontageMaterialViewModel.class);
        dressUpViewModel.getEntryVisibleEvent().observe(this, showBackBtn -> {
            if (showBackBtn != null && showBackBtn) {
                int mode = cameraPresenter.getCameraParams().getCameraMode();
                // The montage entry is offered in mode 0, or in mode 2 only while not recording.
                // Any other mode, or a false or null event, hides both the entry and the guide.
                boolean isMontageSupport = (mode == 0) || (mode == 2 && !mBinding.shutterView.isRecording());
                if (isMontageSupport) {
                    mBinding.montageEntryButton.setVisibility(View.VISIBLE);
                    if (MontageGuidePrefs.shouldShowGuide(this)) {
                        mBinding.montageGuideView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.montageEntryButton.setVisibility(View.GONE);
                    mBinding.montageGuideView.setVisibility(View.GONE);
                }
            } else {
                mBinding.montageEntryButton.setVisibility(View.GONE);
                mBinding.montageGuideView.setVisibility(View.GONE);
            }
        });

        dressUpViewModel.getChooseImageEvent().observe(this, choose -> {
            if (choose != null && choose) {
                Intent intent = new Intent(ActivityCamera.this, BeautyAlbumActivity.class);
                intent.putExtra("IS_CROP_EVENT", true);
                // Request code 3 opens the album in crop mode for a montage image.
                startActivityForResult(intent, 3);
            }
        });

        // Clicking the entry hides the loading view, exits the montage in the view model and
        // deactivates the AR mode controller.
        mBinding.montageEntryButton.setOnClickListener(v -> {
            mBinding.montageLoadingView.setVisibility(View.GONE);
            dressUpViewModel.exitMontage();
            arModeController.setActive(false);
            // After this click the guide flag is cleared, so shouldShowGuide no longer shows the
            // guide.
            MontageGuidePrefs.setShowGuide(this, false);
        });

        dressUpViewModel.getOpenMontageEvent().observe(this, isOpen -> {
            if (isOpen != null && isOpen) {
                showMontageFragments();
            }
        });

        dressUpViewModel.getLoadingEvent().observe(this, isOpen -> {
            if (isOpen != null && isOpen) {
                mBinding.montageLoadingView.setVisibility(View.VISIBLE);
            } else {
                mBinding.montageLoadingView.setVisibility(View.GONE);
            }
        });
        dressUpViewModel.getAdjustPanelEvent().observe(this, this::switchAdjustPanel);

        dressUpViewModel.getMontageEventList().observe(this, filterGroups -> {
            Debug.b("yyp", "====================");
            for (String filterGroup : filterGroups) {
                Debug.b("yyp", "-----直接处理event--->" + filterGroup);
            }
            Debug.b("yyp", "====================");
            // Montage events that arrive before the preview starts are only logged, never handled.
            if (previewStarted)
                this.cameraPresenter.handleMontageEvents(filterGroups);
        });

        dressUpViewModel.getTipsEvent().observe(this, tip -> {
            tipsView.showTips(tip, 200, 3000, 300);
        });

        mBinding.montageSaveButton.setOnClickListener(v -> {
            MontageSaveManager saveManager = MontageSaveManager.getInstance();
            // Saving is blocked for paid material only when VIP is enabled and the user is not
            // VIP.
            if (VipUtils.isVipEnabled() && !VipUtils.isVip() && saveManager.hasPaidMaterial()) {
                showVipDialog();
                return;
            }
            // The presenter saves first, then the save manager stores the same current material.
            cameraPresenter.saveMontage(dressUpViewModel.getCurrentMaterial());
            saveManager.save(this, dressUpViewModel.getCurrentMaterial());
        });

        mBinding.montageExitButton.setOnClickListener(v -> {
            confirmMontageExit();
        });
        // Moving-average observers are bound last, after the montage observers.
        bindMovingAverageObservers();
    }

    private boolean isSpecialMode() {
        return arModeController.getMode() == 3;
    }

    private boolean isMontagePanelVisible() {
        return (montageAdjustFragment != null && montageAdjustFragment.isVisible())
                || (montageMaterialFragment != null && montageMaterialFragment.isVisible());
    }

    /**
     * 是否需要闪光灯：仅后置摄像头返回 true，否则关闭闪光灯。
     */
    private boolean shouldBlockFlash() {
        FilterParamsModel paramsModel = cameraPresenter.getFilterParams();
        CameraParamsModel params = cameraPresenter.getCameraParams();
        // The check passes in mode 2 or when an AR material is set (-1 means none), and only if
        // the flash mode is neither "off" nor "torch". Camera id 0 then returns true. Any other
        // camera has its flash mode forced to "off" as a side effect and returns false.
        boolean isNullMaterial = params.getCameraMode() == 2 || paramsModel.getArMaterialId() != -1;
        boolean isFlashOff = "off".equals(params.getFlashMode()) || "torch".equals(params.getFlashMode());
        boolean believeFlash = isNullMaterial && !isFlashOff;
        if (believeFlash) {
            if (params.getCameraId() == 0) {
                return true;
            }
            params.setFlashMode("off");
        }
        return false;
    }

    private boolean isDressUpVisible() {
        return dressUpViewModel != null && dressUpViewModel.getCurrentMaterial() != null
                && dressUpViewModel.getCurrentMaterial().getGroupNumber() == 6
                && mBinding.montageSaveButton != null && mBinding.montageSaveButton.getVisibility() == View.VISIBLE;
    }

    private boolean isUsingArCore() {
        // ARCore is never reported in mode 3, whatever the filter params say.
        return cameraPresenter.getCameraParams().getCameraMode() != 3
                && cameraPresenter.getFilterParams().isUseArCore();
    }

    private void updateArAnalysis() {
        // This only switches analysis on, skipping mode 2. It never switches it off.
        if (cameraPresenter.getCameraParams().getCameraMode() != 2) {
            ArAnalyAgent.setAnalyzing(true);
        }
    }
}
