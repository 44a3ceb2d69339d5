/*
 * Performs face slimming over a SlimNativeController in one of three modes. Automatic mode is
 * slider-driven and uses detected faces, manual mode takes drags on SlimImageView, and cheeks mode
 * applies when the shared FaceEditManager is in face-edit mode and the cheeks A/B flag is on.
 * onFaceDetectFinished and onBitmapReady choose between these modes from the detection result.
 * Each process, confirm, undo, switch, apply or cancel step shows loading and runs as a task that
 * receives this fragment on TaskExecutor. In face-edit mode the image view's projection matrix is
 * read from and stored back into FaceEditManager unless the matrix-reset flag is on.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.SlimNativeController;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.BeautyAutoSeekBar;
import com.norsato.beautymain.widget.MirrorSeekBar;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.beautymain.widget.gesturewidget.SlimImageView;
import com.norsato.util.DeviceUtils;
import com.norsato.util.LayoutUtil;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import app.common.prefs.DeviceCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：瘦脸修图的功能
 */
public final class SlimFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, SlimImageView.OnSlimListener {

    @Override
    protected int getInitialProgress() {
        // This level seeds both the auto-mode slider and the cheeks slider.
        return BeautyDataStore.getDefaultSlimLevel();
    }

    /**
     * 滤镜瘦脸
     */
    SlimImageView slimImageView;

    /**
     * 选择瘦脸范围
     */
    private ChooseThumbView thumbView;

    /**
     * 瘦脸算法的接入以及保存,缓存一些中间数据
     */
    SlimNativeController slimController;

    /**
     * 当前选中的脸
     */
    int selectedFace;

    /**
     * 热点区域
     */
    FaceHotAreaView hotAreaView;

    /**
     * 自动模式进度
     */
    BeautyAutoSeekBar autoSeekBar;

    /**
     * 控制区域
     */
    private View operatorContainer;

    /**
     * 底部条
     */
    private View bottomBar;


    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    @Override
    protected void applyEffect() {
        // Applying stops the finger hint and stores the current projection matrix before the apply
        // task is queued.
        if (hostActivity != null && slimController != null && !isActivityGone()) {
            if (fingerAnimation != null) {
                fingerAnimation.cancelAnimation();
            }
            showLoading();
            // Must run before the task so the stored matrix matches what the user sees at the
            // moment of applying.
            saveProject();
            TaskExecutor.execute(new SlimApplyTask(this, "Slim Apply"));
        }
    }

    @Override
    protected void cancelEffect() {
        if (hostActivity != null && slimController != null && !isActivityGone()) {
            if (fingerAnimation != null) {
                fingerAnimation.cancelAnimation();
            }
            showLoading();
            // Cancel also writes the matrix back, so face-edit mode keeps the same view position
            // either way.
            saveProject();
            TaskExecutor.execute(new SlimCancelTask(this, "Slim Cancel"));
        }
    }

    @Override
    protected void onFaceDetectFinished() {
        if (isDetecting()) {
            // isDetecting = true, calculating faces
            return;
        }
        // With no controller or no faces, auto mode is unchecked and the screen falls back to
        // manual editing.
        if (slimController == null || !slimController.hasFaces()) {
            setAutoModeChecked(false);
            // detect failed, go into manual mode
            enterManualMode();
            return;
        }
        // Restores the controller's selected face so the selection UI opens on it.
        pendingFaceSelect = slimController.getSelectedFace();
        updateFaceSelectVisibility(true);
        onFacesReady();
    }

    @Override
    protected void onHandSelected() {
        // The video guide appears only when the device flag is set.
        if (DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
            showVideoGuide();
        }
        helpButton.setVisibility(View.VISIBLE);
        refreshUndoState();
        updateFaceSelectVisibility(false);
    }

    @Override
    protected void onBitmapReady() {
        // Nothing is drawn until the controller has a preview bitmap.
        if (slimController == null || slimController.getPreviewBitmap() == null) {
            return;
        }
        // The projection matrix is set before the bitmap so the image opens at the held position.
        // The A/B flag chooses between the initial matrix and the last stored one.
        if (slimController.getFaceEditManager().isFaceEditMode()) {
            // hold the project matrix
            float[] projectMatrix = AbTestHelper.isMatrixResetEnabled()
                    ? slimController.getFaceEditManager().getInitialProjectMatrix() : slimController.getFaceEditManager().getProjectMatrix();
            slimImageView.setProjectMatrix(projectMatrix);
        }
        Bitmap bitmap = slimController.getPreviewBitmap().getImage();
        slimImageView.setImageBitmap(bitmap);
        onImageShown();
        // Chooses the mode. Cheeks mode takes priority. Manual mode follows when auto is off or no
        // face was found. Otherwise automatic slimming runs.
        if (isCheeksMode()) {
            cheeksMode = true;
            showCheeksLayout();
            onProgressChanged2(getInitialProgress());
        } else if (!isAutoMode || !slimController.hasFaces()) {
            setAutoModeChecked(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            slimImageView.setMoveSensitive(true);
            // This branch means auto mode was requested but no face was found.
            if (isAutoMode) {
                // detect failed, go into manual mode
                enterManualMode();
            }
        } else {
            applyAutoSlim();
        }
    }

    boolean autoApplied = false;
    boolean cheeksMode = false;

    private boolean isCheeksMode() {
        // Both face-edit mode and the cheeks A/B flag must be on.
        return FaceEditManager.getInstance().isFaceEditMode() && AbTestHelper.isCheeksAreaEnabled();
    }

    private void applyAutoSlim() {
        // auto mode
        manualEdited = false;
        intensitySeekBar.setProgress(getInitialProgress());
        if (!FaceEditManager.getInstance().isFaceEditMode()) {
            // The value tip is suppressed in face-edit mode.
            showValueTip(modelKey, intensitySeekBar.getProgress(), true);
        }
        // Processes at the slider value that was just set to the initial level.
        onProgressChanged2(intensitySeekBar.getProgress());
        if (multiFaceButton != null) {
            if (slimController != null) {
                boolean isMultiFace = slimController.hasMultipleFaces();
                // The multi-face button is shown only when the controller found more than one
                // face.
                multiFaceButton.setVisibility(isMultiFace ? View.VISIBLE : View.GONE);
            }
        }
        setUndoVisible(false);
        // disallow touch events
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
    }

    /**
     * Attached to autoSeekBar in onViewCreated.
     */
    private MirrorSeekBar.MirrorSeekBarListener progressListener = new SlimAutoProgressListener(this);


    @Override
    protected void onUndo() {
        if (slimController == null || isActivityGone()) {
            return;
        }
        // Any running native process is interrupted before the undo task is queued.
        slimController.interruptProcess();
        showLoading();
        TaskExecutor.execute(new SlimUndoTask(this, "Slim Undo"));
    }

    @Override
    protected void refreshUndoState() {
        if (hostActivity == null || slimController == null) {
            return;
        }
        // The undo-state refresh is always posted to the UI thread, whichever thread calls this
        // method.
        hostActivity.runOnUiThread(new SlimUndoStateTask(this));
    }

    @Override
    public void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        // Before faces are detected, the guide and help button appear outside cheeks mode. Once
        // faces exist, the face flow continues through onFacesReady.
        if (!isFaceDetected()) {
            if (!isCheeksMode() && DeviceCheck.getBoolean(BaseApplication.getApplication(), "SP_KEY_SHOW_SLIM_VIDEO")) {
                showVideoGuide();
            }
            if (!isCheeksMode()) {
                helpButton.setVisibility(View.VISIBLE);
            }
        } else {
            onFacesReady();
        }
    }

    @Override
    protected void onApplyClick() {
        super.onApplyClick();
    }

    @Override
    protected void onProgressChanged2(final int progress) {
        if (slimController == null || isActivityGone()) {
            return;
        }
        // Each level change shows loading and queues one process task. For example, releasing the
        // slider at 60 queues a task with 60.
        showLoading();
        TaskExecutor.execute(new SlimProcessTask(this, "Slim Process", progress));
    }

    private void reportSlimMode(String mode) {
        if (slimController == null || !slimController.getFaceEditManager().isFaceEditMode()) {
            return;
        }
        Map<String, String> eventInfo = new HashMap<>(4);
        eventInfo.put("方式", mode);
        eventInfo.put("位置", "脸颊");
    }

    @Override
    protected NativeController getController() {
        // Lazy creation, so every caller receives the same controller.
        if (slimController == null) {
            slimController = new SlimNativeController();
        }
        return slimController;
    }

    @Override
    protected void onHelpClick() {
        // An open tip is dismissed and its animation cancelled before help is shown.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onGuideDismissed();
        }
        showHelp(7);
    }

    @Override
    public void onSlimStart() {
    }

    @Override
    public void onSlimEnd() {
    }

    /**
     * 瘦脸范围选择回调
     */
    private class ThumbValueListener implements ChooseThumbView.ThumbChangeListener {
        @Override
        public void onSlide(float progress) {
           applySlimLevel(progress,true);
        }

        @Override
        public void onPositionChecked(int position) {
            // Maps the thumb position to a fraction, so position 2 gives 0.5 and position 4 gives
            // 1.0.
            float progress = position / 4.0f;
            applySlimLevel(progress,true);
        }

        @Override
        public void onStop() {
            slimImageView.setShowSlimAareaChangeAnim(false);
        }
    }

    private void applySlimLevel(float progress, boolean updatePreview) {
        // The diameter runs from 20 to 80 dp and is halved into a radius. For example, 0 gives 10
        // dp, 0.5 gives 25 dp and 1.0 gives 40 dp, before conversion to pixels.
        float finalRadius = (20 + progress * 60) / 2;
        finalRadius = DensityUtil.dp2px(finalRadius);
        slimImageView.setSlimRadius(finalRadius, updatePreview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slim,
                container, false);
        slimImageView = root.findViewById(R.id.iv_beauty_slim_view);
        slimImageView.setOnSlimListener(this);
        fingerAnimation = root.findViewById(R.id.lav_finger);
        thumbView = (ChooseThumbView) root.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbValueListener());
        // Position 2 matches the 0.5 radius applied next, so the thumb and radius agree. The
        // preview is not updated at this stage.
        thumbView.setmPosition(2);
        //给根默认进度
        applySlimLevel(0.5f,false);
        intensitySeekBar = root.findViewById(R.id.sb_beauty_auto);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        setUndoVisible(false);
        // The title text depends on the device region.
        if (DeviceUtils.isAsiaRegion(hostActivity)) {
            modelKey = getString(R.string.beauty_main_slim);
        } else {
            modelKey = getString(R.string.beauty_main_slim_euro);
        }
        // The short title, when enabled, overrides the regional choice.
        if (DeviceCheck.isShortSlimTitle()) {
            modelKey = getString(R.string.slim);
        }
        isAutoMode = false;
        // slimController must already exist here, created by getController. Face-edit mode starts
        // in auto mode.
        if (slimController.getFaceEditManager().isFaceEditMode()) {
            isAutoMode = true;
        }
        hotAreaView = slimController.getFaceEditManager().getHotAreaView();
        slimImageView.setOnScaleChangedListener(new SlimScaleChangedListener(this));
        slimImageView.setOnSingleClickListener(new SlimSingleClickListener(this));
        return root;
    }

    LottieAnimationView fingerAnimation;

    private void updateFingerPosition() {
        // When there is no billing point, the finger keeps its current position.
        PointF billingCenter = hotAreaView.getBillingPointF();
        if (billingCenter == null) {
            return;
        }
        // Places the finger 20 dp up and left of the point. For example, the point (300,400) at
        // density 3 gives margins of (240,340).
        int animationWidth = DensityUtil.dp2px(20);
        int x = (int) (billingCenter.x - animationWidth);
        int y = (int) (billingCenter.y - animationWidth);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fingerAnimation.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        fingerAnimation.setLayoutParams(layoutParams);
    }

    final void showFingerAnimation() {
        // Users in this A/B group never see the finger hint.
        if (AbTestHelper.isInTestGroup(hostActivity, ABTestDataEnum.INTUITIVE_UI_20_TEST.getCode())) {
            return;
        }
        updateFingerPosition();
        fingerAnimation.setVisibility(View.VISIBLE);
        // The finger follows matrix changes, and the listener is removed in onDestroyView.
        FaceEditManager.getInstance().getHotAreaView().setOnMatrixChangeListener(() -> updateFingerPosition());
        // The composition loads asynchronously, and the animation starts only when it arrives.
        LottieTask s = LottieCompositionFactory.fromAsset(BaseApplication.getApplication(), "lottie/dntn_biling/data.json");
        fingerAnimation.addAnimatorListener(new FingerAnimatorListener(this));
        s.addListener((LottieListener<LottieComposition>) composition -> {
            fingerAnimation.setComposition(composition);
            fingerAnimation.playAnimation();
            fingerAnimation.setRepeatCount(0);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operatorContainer = view.findViewById(R.id.ll_beauty_operator_container);
        bottomBar = view.findViewById(R.id.rl_beauty_bottom_bar_new);
        autoSeekBar = view.findViewById(R.id.sb_auto_bar);
        autoSeekBar.setProgressListener(progressListener);
        // Without a usable source bitmap the screen cancels and skips the rest of the setup.
        if (FaceEditManager.getInstance().getSourceBitmap() == null || FaceEditManager.getInstance().getSourceBitmap().isRecycled()) {
            onCancelClick();
            return;
        }
        if (isCheeksMode()) {
            // Cheeks mode uses a separate title view and sizes the auto slider for the screen.
            titleView = view.findViewById(R.id.tv_beauty_title_new);
            ViewUtils.adaptAutoSeekBar(hostActivity, autoSeekBar);
            showCheeksLayout();
        }
    }

    private void showCheeksLayout() {
        // Does nothing when titleView was never found, because cheeks mode depends on that view.
        if (titleView == null) {
            return;
        }
        titleView.setText(R.string.cheeks_area);
        operatorContainer.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        autoOperateBar.setVisibility(View.GONE);
        handOperateBar.setVisibility(View.GONE);
        // Only the auto slider stays visible, starting at the initial level.
        autoSeekBar.setVisibility(View.VISIBLE);
        autoSeekBar.setProgress(getInitialProgress());
        if (multiFaceButton != null) {
            multiFaceButton.setVisibility(View.GONE);
        }
        LayoutUtil.setBottomMargin(bottomMenuView, DensityUtil.dp2px(15));
        // disallow touch events
        slimImageView.setSlimEnabled(false);
        slimImageView.setShowWindow(false);
        slimImageView.setShowSlimArea(false);
        slimImageView.setMoveSensitive(false);
        setHelpButtonVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the matrix listener set in showFingerAnimation so it does not outlive the view.
        if (FaceEditManager.getInstance().getHotAreaView() != null) {
            FaceEditManager.getInstance().getHotAreaView().setOnMatrixChangeListener(null);
        }
    }

    @Override
    protected void onAutoProgressSelected(int progress) {
        // The base class handles the selection first, then the level is processed.
        super.onAutoProgressSelected(progress);
        onProgressChanged2(progress);
    }

    @Override
    protected void onCompareDown() {
        updateSlimState(true);
    }

    @Override
    protected void onCompareUp() {
        updateSlimState(false);
    }

    final void updateSlimState(final boolean state) {
        // Only a missing host skips the post. Compare tasks receive true on press and false on
        // release.
        if (hostActivity == null) {
            return;
        }
        hostActivity.runOnUiThread(new SlimCompareTask(this, state));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Dragging only updates the tip, and processing waits for onStopTrackingTouch.
        if (fromUser) {
            showValueTip(modelKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        showValueTip(modelKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideValueTip();
        // Releasing the slider hides the tip and processes the final level.
        onProgressChanged2(seekBar.getProgress());
    }

    @Override
    public void onSlimConfirm(float slimIntensity, @NonNull PointF leftPoint, @NonNull PointF rightPoint) {
        // handPending is set even when the guard below returns early.
        handPending = true;
        if (slimController == null || isActivityGone()) {
            return;
        }
        // The running process is interrupted before the confirmed manual slim is queued with both
        // points and the intensity.
        slimController.interruptProcess();
        showLoading();
        TaskExecutor.execute(new SlimConfirmTask(this, "Slim Confirm", leftPoint, rightPoint, slimIntensity));
    }

    @Override
    protected void updateFaceSelectVisibility(boolean enable) {
        super.updateFaceSelectVisibility(enable);
        // A switch task runs only when face selection opens, no manual edit was made this session,
        // auto was not applied and the controller has a manual edit.
        if (enable && !manualEdited && !slimController.isAutoApplied() && slimController.hasManualEdit()
                && slimController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new SlimSwitchTask(this, "SlimSwitch"));
        }
        // Opening face selection resets the zoom outside face-edit mode and hides undo. Closing it
        // refreshes undo unless auto was applied.
        if (enable) {
            if (slimController != null && !slimController.getFaceEditManager().isFaceEditMode()) {
                slimImageView.resetScale();
            }
            setUndoVisible(false);
        } else if (slimController != null && !slimController.isAutoApplied()) {
            refreshUndoState();
        }
        // Manual slimming, the window, the slim area and move sensitivity are on only while face
        // selection is off.
        slimImageView.setSlimEnabled(!enable);
        slimImageView.setShowWindow(!enable);
        slimImageView.setShowSlimArea(!enable);
        slimImageView.setMoveSensitive(!enable);
    }

    @Override
    protected void postFaceSelectTask(BaseMultiFaceFragment.MultiFaceSelectTask task) {
        // Scale is reset before the view size is read for the selection. Posting lets the view
        // be laid out first.
        slimImageView.post(() -> {
            slimImageView.resetScale();
            // The task is marked pending and sized to the laid-out view, then runs only if it is
            // still pending.
            task.markPending();
            task.setSelection(slimImageView.getWidth(), slimImageView.getHeight());
            if (task != null && task.isPending()) {
                task.run();
            }
        });
    }

    private void saveProject() {
        // Skipped outside face-edit mode and when the matrix-reset flag is on, because
        // onBitmapReady then uses the initial matrix.
        if (!slimController.getFaceEditManager().isFaceEditMode() || AbTestHelper.isMatrixResetEnabled()) {
            return;
        }
        slimController.getFaceEditManager().setProjectMatrix(slimImageView.getProjectMatrix());
    }

}
