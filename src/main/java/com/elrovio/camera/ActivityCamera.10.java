package com.elrovio.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import com.norsato.materialmanager.ArMaterialCallback;
import com.norsato.statistics.Analytics;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.ClickUtils;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.dialog.ArMaterialDialog;
import com.elrovio.camera.dialog.MontageDialog;
import com.elrovio.camera.effect.FilterSelector;
import com.elrovio.camera.makeup.MakeupFragment;
import com.elrovio.camera.montage.MontageDressUpViewModel;
import com.elrovio.camera.mvp.BaseActivityCamera;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.contract.CameraContract;
import com.elrovio.camera.mvp.contract.CameraPresenter;
import com.elrovio.camera.mvp.helper.ArMaterialController;
import com.elrovio.camera.mvp.helper.ArMaterialHelper;
import com.elrovio.camera.mvp.helper.FrameInflater;
import com.elrovio.camera.mvp.helper.HelpController;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.giphy.sdk.core.models.Media;
import com.meitu.ratiorelativelayout.RatioRelativeLayout;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchCallback;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.ArSearchMaterialFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.GiphyListener;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.ArMaterialGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.armaterial.group.BaseArGroupFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.databinding.ActivityCameraBinding;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.BeautyFilterEffectNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.MovieEffectFragment;

import app.common.prefs.FilterPreferences;

/**
 * Camera screen that owns the AR material, search, Giphy, filter, makeup and montage panels and
 * forwards most state changes to cameraPresenter; the nested listeners below read and write this
 * activity's fields directly.
 */
public class ActivityCamera extends BaseActivityCamera implements CameraContract.CameraView,
        View.OnLayoutChangeListener, View.OnClickListener, ArMaterialCallback {
    /**
     * Index 0 holds the flash-closed label and index 1 the flash-open label, so the order must not
     * change.
     */
    private static final int[] flashLabelResIds = {com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_flash_close,
            com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.if_flash_open};
    private ArMaterialGroupFragment materialGroupFragment;
    private BaseArGroupFragment arGroupFragment;
    private ArSearchMaterialFragment arSearchFragment;
    private ArMaterialDialog dialog;
    private MontageDialog montageDialog;
    BeautyFilterEffectNewFragment beautyFilterFragment;
    private MakeupFragment makeupFragment;
    private MovieEffectFragment movieEffectFragment;
    RelativeLayout animatedOverlay;
    ArMaterialController arModeController;
    private ArHelpRuleListener arHelpListener;
    private ArMaterialHelper arMaterialHelper;
    private HelpController arGuideHelper;
    CameraViewModel cameraViewModel;
    MakeupController tipView;
    ArTextEditFragment textEditFragment;
    ActivityCameraBinding binding;
    CameraPresenter cameraPresenter;
    Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean experienceShown = false;
    MakeupController filterController2;
    private boolean pendingFlag;
    private boolean arSearchPending = false;
    private ArMaterialListener arMaterialListener;
    private ArSearchListener eventListener;
    private float animOffset = 0;
    private boolean animating = false;
    private boolean busy = false;
    private boolean resumePending = false;
    private int defaultDuration = 15;
    private boolean skipHideAnimation = false;
    private boolean arSearchAllowed = true;
    private boolean arSearchShowing = false;
    private com.elrovio.camera.ui.CameraPopupWindow filterPopup;

    /**
     * Hides animatedOverlay by shrinking and fading it over 200 ms; skipHideAnimation cancels
     * exactly one run and is cleared as it is consumed.
     */
    class AnimateHideTask implements Runnable {

        @Override
        public void run() {
            // The flag is reset before returning, so a second scheduled run animates normally.
            if (skipHideAnimation) {
                skipHideAnimation = false;
                return;
            }
            animatedOverlay.animate().scaleX(0.0f).scaleY(0.0f).alpha(0f).setListener(new HideAnimatorListener(this))
                    .setDuration(200).start();
        }
    }

    /**
     * Brightness slider; only user drags reach the presenter.
     */
    class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                // Snap to the middle value when the thumb is close to it
                if (Math.abs(progress - 50) <= 3) {
                    // Setting progress from code calls back with fromUser false, so this does not
                    // recurse or send the value twice.
                    binding.brightnessSeekBar.setProgress(50);
                    progress = 50;
                }
                cameraPresenter.setBrightness(progress);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            Analytics.logEvent("selfie_brightness_clk", "\u4eae\u5ea6\u6ed1\u7aff\u503c",
                    "" + bar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }
    }

    /**
     * Places the GIF delete button and stores its hit rectangle as fractions of the screen size,
     * so both stay in step. For a 1080x1920 screen in state 1 the margins are left 453 and top
     * 1113, and the rect is (453, 1113, 615, 1267). The rect is always 0.15 of the width wide and
     * 0.08 of the height tall.
     */
    private void layoutGifDeleteButton(boolean animate, int state) {
        int height = cameraPresenter.getCameraConfig().getScreenHeight();
        int width = cameraPresenter.getCameraConfig().getScreenWidth();
        Rect deleteRect = cameraPresenter.getCameraConfig().getGifDeleteRect();
        // A missing rect is created and handed to the presenter first, so later set() calls update
        // the one instance it holds.
        if (deleteRect == null) {
            deleteRect = new Rect();
            cameraPresenter.setGifDeleteRect(deleteRect);
        }
        switch (state) {
            case 1:
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.58), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.58), (int) (width * 0.57), (int) (height * 0.66));
                break;
            case 2:
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.52), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.52), (int) (width * 0.57), (int) (height * 0.60));
                break;
            case 3:
                setViewMargins(animate, binding.gifDeleteButton, (int) (height * 0.80), (int) (width * 0.42));
                deleteRect.set((int) (width * 0.42), (int) (height * 0.80), (int) (width * 0.57), (int) (height * 0.88));
                break;
            // Any other state leaves both the margins and the rect untouched.
            default:
                break;
        }
    }

    /**
     * Sets left and top margins only; right and bottom become 0. The non-animated path waits for
     * the next main-looper turn, while the animated path applies the change at once.
     */
    private void setViewMargins(boolean animate, View view, int y, int x) {
        if (!animate) {
            mHandler.post(() -> {
                RelativeLayout.LayoutParams rlp = (RatioRelativeLayout.LayoutParams) view.getLayoutParams();
                rlp.setMargins(x, y, 0, 0);
                view.setLayoutParams(rlp);
            });
        } else {
            RelativeLayout.LayoutParams rlp = (RatioRelativeLayout.LayoutParams) view.getLayoutParams();
            rlp.setMargins(x, y, 0, 0);
            view.setLayoutParams(rlp);
        }
    }

    @Override
    public void showTip(String configs) {
        tipView.showTip(configs, 500, 2000, 300);
    }

    public void updateFaceResult(boolean enabled, com.elrovio.camera.fr.FaceResult result) {
        cameraPresenter.updateFaceResult(enabled, result);
    }

    @Override
    public void onSavingStarted() {
    }

    /**
     * Callbacks from the AR search fragment; they keep this activity's panels in step with the
     * search panel.
     */
    private class ArSearchListener implements ArSearchCallback {

        @Override
        public void onShowArPanel() {
            showArPanel(true);
        }

        @Override
        public void onCloseSearch() {
            toggleArSearch(false, "");
        }

        @Override
        public int getArSearchHeightState() {
            return cameraPresenter.getCameraConfig().getArSearchHeightState();
        }

        /**
         * Nothing in this listener sets arSearchAllowed back to true.
         */
        @Override
        public void onAutoShowDisabled() {
            arSearchAllowed = false;
        }

        /**
         * When search closes, the group list goes back to material type 3 and re-marks the AR
         * material that is currently applied.
         */
        @Override
        public void onHidden() {
            if (materialGroupFragment != null) {
                materialGroupFragment.setMaterialType(3);
                materialGroupFragment.setSelectedMaterial(cameraPresenter.getFilterParams().getArMaterialId());
                materialGroupFragment.refreshList();
            }
        }

        @Override
        public void onShown() {
        }

        /**
         * The new height state must be stored before updateLayout runs, because the layout reads
         * it from the camera config.
         */
        @Override
        public void onHeightStateChanged(int i) {
            setArSearchHeightState(i);
            arSearchFragment.updateLayout(cameraPresenter.getCameraConfig().getPictureRatio());
        }
    }

    class GiphySearchListener implements GiphyListener {

        private GiphySearchListener() {
        }

        @Override
        public void onGifSelected(Media gif) {
            // Loading the chosen GIF is handed to TaskExecutor; switching to tab 1 also shows the
            // bottom panel.
            TaskExecutor.execute(new GiphyLoadTask(this, "ArGiphyLoader", gif));
            onGiphyTabChanged(1);
            trackEvent("gif_search", "giphy_search", gif.getId());
            // The hot-click event is logged only while the last onGiphyHotClickChanged reported
            // true.
            if (giphyHotEnabled) {
                trackEventValue("giphy_hotclick", gif.getId());
            }
        }

        @Override
        public void onGiphyTabChanged(int i) {
            showBottomPanel(i == 1);
            updateGiphyPanel(i, false, null);
        }

        @Override
        public void onGiphyPageChanged(int i) {
            binding.arSearchMask.setVisibility(View.VISIBLE);
            updateGiphyPanel(i, false, null);
        }

        @Override
        public void onGiphyKeyChanged(String key) {
            cameraPresenter.getCameraConfig().setArGiphySearchKey(key);
        }

        @Override
        public void onGiphyHotClickChanged(boolean hotClick) {
            giphyHotEnabled = hotClick;
        }
    }

    /**
     * Opens the AR search panel unless the layout state is already 9, in which case it returns to
     * the group panel. The search fragment is created on first use, before prepare(), so every
     * later call can assume it exists.
     */
    private void toggleArSearch(boolean HideStatusbar, String condition) {
        if (!isArSearchAvailable()) {
            return;
        }
        if (arSearchFragment == null) {
            createArSearchFragment();
        }
        this.arSearchFragment.prepare(HideStatusbar, condition);
        int layoutState = this.cameraPresenter.getCameraConfig().getArSearchLayoutState();
        // Opening search hides the bottom panel, the tips, the montage entry and the camera bottom
        // layout, and it disables the group tabs so they cannot change underneath the search.
        if (layoutState != 9) {
            setArSearchHeightState(1);
            showBottomPanel(false);
            hidePanelTips();
            hideMontageEntry();
            refreshTopBar();
            FrameInflater.hide(binding.cameraBottomLayout);
            tipView.hideTip();
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setSearchMode(true);
            }
            arSearchShowing = true;
            arModeController.showSearchFragment(this.cameraPresenter.getCameraConfig().getPictureRatio(), arSearchFragment, getSupportFragmentManager());
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setTabEnabled(false);
            }
        } else {
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setTabEnabled(true);
            }
            binding.arSearchMask.setVisibility(View.GONE);
            arSearchShowing = false;
            if (materialGroupFragment != null) {
                this.materialGroupFragment.setSearchMode(false);
            }
            arModeController.showGroupFragment(this.cameraPresenter.getCameraConfig().getPictureRatio(), arGroupFragment,
                    this.cameraPresenter.getFilterParams(), getSupportFragmentManager(), true);
            showBottomPanel(true);
        }
        // This runs on both paths so the search fragment matches the current picture ratio.
        arSearchFragment.updateLayout(this.cameraPresenter.getCameraConfig().getPictureRatio());
    }

    @Override
    public void showMontageLoading(final String albumId, Bitmap thumb) {
        binding.topTipLayout.setVisibility(View.GONE);
        binding.montageTipView.setVisibility(View.GONE);
        // A dialog already registered under the tag is reused, so no second copy is shown after
        // the activity is recreated. The cancel callback is attached only when a new dialog is
        // built here.
        if (montageDialog == null) {
            montageDialog = (MontageDialog) getSupportFragmentManager().findFragmentByTag("MONTAGE_LOADING_DIALOG");
        }
        if (montageDialog == null) {
            montageDialog = new MontageDialog();
            montageDialog.setOnCancel(cancel -> cancelMontage());
        }
        montageDialog.update(albumId, thumb);
        // Showing after the state is saved would commit a fragment transaction after
        // onSaveInstanceState, which throws. In that case the dialog is updated but not shown.
        if (!montageDialog.isAdded() && !montageDialog.isVisible() && !getSupportFragmentManager().isStateSaved()) {
            montageDialog.show(getSupportFragmentManager(), "MONTAGE_LOADING_DIALOG");
        }
    }

    @Override
    public void onArMaterialSelected(final ArMaterial arMaterial) {
        hideArTips();
        if (arGroupFragment != null) {
            arGroupFragment.setSelectedMaterial(arMaterial.getNumber());
            arGroupFragment.refreshList();
        }
    }

    /**
     * The model is scoped to the activity, so every fragment asking with the same activity
     * receives the same instance.
     */
    public static MontageDressUpViewModel getMontageViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(MontageDressUpViewModel.class);
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule configVaule) {
        CameraPresenter presenter = this.cameraPresenter;
        // Calls made before the presenter exists are dropped silently.
        if (presenter != null) {
            this.cameraPresenter.applyBeautyConfig(configVaule);
        }
    }

    public void onBitmapCaptured(Bitmap bitmap, int mode) {
        CameraPresenter presenter = this.cameraPresenter;
        if (presenter != null) {
            this.cameraPresenter.onBitmapCaptured(bitmap, mode);
        }
    }

    public void showArMaterialTip(ArMaterial arMaterial, int tipType) {

    }

    private void handleActivityResult(int requestType, Intent data) {
    }

    @Override
    public boolean onVolumeUp(boolean value) {
        return false;
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public boolean onVolumeDown(boolean value) {
        return false;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void refreshBeautyPanel() {
    }

    public void setFilterPanelVisible(boolean visible) {
    }

    class ArPanelRunnable implements Runnable {

        @Override
        public void run() {
            showArPanel(true);
        }
    }

    class MovieFilterListener implements MovieEffectFragment.OnMovieFilterListener {

        /**
         * A null filter is ignored. Tapping the filter already applied with the same group does
         * nothing, unless the last click was on AR, in which case it is applied again.
         */
        @Override
        public void onFilterSelected(Filter item) {
            if (item == null) {
                return;
            }
            FilterParamsModel model = cameraPresenter.getFilterParams();
            int filter = item.getFilterId();
            int lastFilter = model.getMovieFilterId();
            int group = item.getGroupNumber();
            int lastGroup = model.getFilterGroupNumber();
            if (!model.isLastClickAr() && lastFilter == filter && group == lastGroup) {
                return;
            }
            cameraPresenter.applyFilter(item);
            onMovieFilterChanged(item, true);
        }

        @Override
        public void onFilterCleared() {

        }

    }

    /**
     * Swipe and tap handling over the preview. Every fling returns true, so the event counts as
     * consumed even when no filter changes.
     */
    class GestureListener extends com.norsato.beautymain.widget.gesturewidget.detector.SimpleGestureListener {
        private float bottomY;
        private float centerY;
        private float hiddenY;
        private float dragDelta;
        private float dragStartY;
        private static final float ANIM_DISTANCE = 196;
        private ValueAnimator slideAnimator;
        private boolean gestureEnabled;
        private float downY;
        private float lastY;
        private float upY;
        private GestureAnimatorEndListener animatorEndListener;

        public GestureListener() {
            // slidePanel height is 0 until the panel has been laid out, so centerY depends on when
            // this listener is built.
            centerY = com.meitu.library.h.c.b_2.d(ActivityCamera.this) / 2 - binding.slidePanel.getHeight() / 2;
            bottomY = com.meitu.library.h.c.b_2.d(ActivityCamera.this) + com.meitu.library.h.c.b_2.b(100.0F);
            hiddenY = -com.meitu.library.h.c.b_2.b(100.0F);
            gestureEnabled = true;
            animatorEndListener = new GestureAnimatorEndListener();
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are ignored during capture, when they come within 300 ms of the last accepted
            // one, when the gesture lock is on in mode 0, or while the guide layout is showing.
            if (cameraViewModel.isCapturing() || ClickUtils.isFastClick(300L)) {
                return true;
            }
            if (arModeController.getMode() == 0 && FilterPreferences.isGestureLocked(ActivityCamera.this)) {
                return true;
            }
            if (FrameInflater.isVisible(binding.guideLayout)) {
                return true;
            }
            // Camera mode 3 steps through movie filters; mode 1 changes no filter at all.
            if (cameraPresenter.getCameraConfig().getCameraMode() == 3) {
                applyLeftMovieFilter();
            } else if (cameraPresenter.getCameraConfig().getCameraMode() != 1) {
                applyLeftFilter();
            }

            return true;
        }

        private void applyLeftMovieFilter() {
            FilterList list = cameraPresenter.getFilterList();
            // The filter list is loaded on demand before the previous filter is looked up.
            if (list.getFilters() == null) {
                list.loadFilters(ActivityCamera.this);
            }
            Filter item = list.getPreviousFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            // A null result means there is no neighbour, and nothing changes.
            if (item != null) {
                cameraPresenter.applyFilter(item);
                onMovieFilterChanged(item, true);
                if (movieEffectFragment != null) {
                    movieEffectFragment.setSelectedFilter(item);
                }
            }
        }

        private void applyLeftFilter() {
            if (isCameraReady()) {
                return;
            }
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            // In AR mode 3 the beauty filter fragment chooses the neighbour itself; otherwise the
            // presenter's neighbour is applied here.
            if (beautyFilterFragment != null && arModeController.getMode() == 3) {
                beautyFilterFragment.selectPreviousFilter();
            } else {
                Filter filter = cameraPresenter.getPreviousFilter();
                if (filter != null) {
                    selectFilter(filter, filter.getFilterId(), true);
                }
                // Switching to an AR filter clears the material-group selection so no material
                // stays marked as selected.
                if (FilterSelector.isArFilter(filter)) {
                    if (materialGroupFragment != null) {
                        materialGroupFragment.clearSelection();
                    }
                }
            }
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (cameraViewModel.isCapturing() || ClickUtils.isFastClick(300L)) {
                return true;
            }
            if (arModeController.getMode() == 0 && FilterPreferences.isGestureLocked(ActivityCamera.this)) {
                return true;
            }

            if (FrameInflater.isVisible(binding.guideLayout)) {
                return true;
            }
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            if (cameraPresenter.getCameraConfig().getCameraMode() == 3) {
                applyRightMovieFilter();
            } else if (cameraPresenter.getCameraConfig().getCameraMode() != 1) {
                applyRightFilter();
            }
            return true;
        }

        private void applyRightMovieFilter() {
            FilterList list = cameraPresenter.getFilterList();
            Filter item = list.getNextFilter(cameraPresenter.getFilterParams().getMovieFilterId());
            if (list.getFilters() == null) {
                list.loadFilters(ActivityCamera.this);
            }
            if (item != null) {
                cameraPresenter.applyFilter(item);
                onMovieFilterChanged(item, false);
                if (ActivityCamera.this.movieEffectFragment != null) {
                    movieEffectFragment.setSelectedFilter(item);
                }
            }
        }

        private void applyRightFilter() {
            if (isCameraReady()) {
                return;
            }
            if (beautyFilterFragment != null && arModeController.getMode() == 3) {
                beautyFilterFragment.selectNextFilter();
            } else {
                Filter filter = cameraPresenter.getNextFilter();
                if (filter != null) {
                    selectFilter(filter, filter.getFilterId(), true);
                }
                if (FilterSelector.isArFilter(filter)) {
                    if (materialGroupFragment != null) {
                        materialGroupFragment.clearSelection();
                    }
                }
            }

        }

        @Override
        public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling while capturing hides the panel in modes 1, 3, 5 and 7.
            if ((arModeController.getMode() == 1 || arModeController.getMode() == 3
                    || arModeController.getMode() == 5 || arModeController.getMode() == 7) && cameraViewModel.isCapturing()) {
                arModeController.hidePanel();
            }
            return true;
        }

        @Override
        public void onSingleTap(MotionEvent e1, MotionEvent e2) {
            hideBeautyTip();
            hideFocusView();
            // While search is not collapsed (state other than 2), a tap only collapses it. After
            // 200 ms it records state 2 and relays out, and the rest of the tap handling is
            // skipped.
            if (arSearchFragment != null && cameraPresenter.getCameraConfig().getArSearchHeightState() != 2) {
                arSearchFragment.collapse();
                mHandler.postDelayed(() -> {
                    setArSearchHeightState(2);
                    arSearchFragment.updateLayout(cameraPresenter.getCameraConfig().getPictureRatio());
                }, 200);
                return;
            }
            // The following restore runs only when a panel was actually hidden. The mode switcher
            // stays hidden in camera mode 3 and, in other modes, comes back only if the beauty bar
            // is not expanded.
            if (arModeController.hidePanel()) {
                if (materialGroupFragment != null) {
                    materialGroupFragment.setSearchMode(false);
                }
                arSearchShowing = false;
                binding.arSearchMask.setVisibility(View.GONE);
                if (cameraPresenter.getCameraConfig().getCameraMode() == 3) {
                    FrameInflater.hide(binding.modeSwitchLayout);
                } else if (!binding.beautyBar.isExpanded()) {
                    FrameInflater.show(binding.modeSwitchLayout);
                }
                showBottomPanel(true);
                refreshTopBar();
            }
            if (!FilterPreferences.isGestureLocked(ActivityCamera.this) && !cameraViewModel.isCapturing()) {
                binding.beautyPanel.collapse();
            }
            updateCaptureButton();
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent event) {
            return super.onMinorFingerDown(event);
        }

        class GestureAnimatorEndListener implements Animator.AnimatorListener {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The slide panel is parked at bottomY, and the animation flags are cleared last
                // so nothing starts a new slide mid-reset.
                binding.slideMaskView.setVisibility(View.GONE);
                binding.tipLayout.setVisibility(View.GONE);
                binding.slidePanel.setY(bottomY);
                // The album opens with request 4 only if arSearchPending is set and the camera is
                // not in mode 2.
                if (arSearchPending && cameraPresenter.getCameraConfig().getCameraMode() != 2) {
                    Analytics.logSimpleEvent("selfie_up_gallery");
                    openAlbum(4);
                }
                animating = false;
                animOffset = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }
    }

    /**
     * Maps help steps, events and touches to help rule numbers. Help is shown only when the number
     * matches the current material's own rule.
     */
    private class ArHelpRuleListener implements ArHelpCallback {
        private static final int HELP_STEP_0 = 0;
        private static final int HELP_STEP_1 = 1;
        private static final int HELP_STEP_2 = 2;
        private static final int HELP_STEP_3 = 3;
        private static final int HELP_STEP_4 = 4;
        private static final int HELP_STEP_5 = 5;
        private static final int HELP_STEP_6 = 6;
        private static final int HELP_STEP_7 = 7;
        private static final int HELP_STEP_8 = 8;
        private static final int HELP_STEP_9 = 9;

        private static final int HELP_EVENT_1 = 1;
        private static final int HELP_EVENT_2 = 2;
        private static final int HELP_EVENT_3 = 3;
        private ArMaterial arMaterial;

        private void notifyHelpRule(int rule) {
            // With no material set, every notification is ignored.
            if (getArMaterial() == null) {
                return;
            }
            if (rule == getArMaterial().getArHelpRule()) {
                // Posting to mHandler runs showHelp on the main looper whatever thread reported
                // the step.
                mHandler.post(() -> {
                    arGuideHelper.showHelp(2);
                });
            }
        }

        public ArMaterial getArMaterial() {
            return arMaterial;
        }

        @Override
        public void onHelpStep(int step) {
            // Step n maps to rule n + 5, so steps 0 to 9 give rules 5 to 14; any other step is
            // ignored.
            switch (step) {
                case HELP_STEP_0:
                    notifyHelpRule(5);
                    break;
                case HELP_STEP_1:
                    notifyHelpRule(6);
                    break;
                case HELP_STEP_2:
                    notifyHelpRule(7);
                    break;
                case HELP_STEP_3:
                    notifyHelpRule(8);
                    break;
                case HELP_STEP_4:
                    notifyHelpRule(9);
                    break;
                case HELP_STEP_5:
                    notifyHelpRule(10);
                    break;
                case HELP_STEP_6:
                    notifyHelpRule(11);
                    break;
                case HELP_STEP_7:
                    notifyHelpRule(12);
                    break;
                case HELP_STEP_8:
                    notifyHelpRule(13);
                    break;
                case HELP_STEP_9:
                    notifyHelpRule(14);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onHelpEvent(int event) {
            // Events 1 and 3 give rule 4, event 2 gives rule 3, and a touch gives rule 2.
            if (event == HELP_EVENT_1 || event == HELP_EVENT_3) {
                notifyHelpRule(4);
            } else if (event == HELP_EVENT_2 || event == HELP_EVENT_3) {
                notifyHelpRule(3);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            notifyHelpRule(2);
        }

        public void setArMaterial(ArMaterial arMaterial) {
            this.arMaterial = arMaterial;
        }
    }

}
