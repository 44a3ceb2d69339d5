/*
 * Runs the acne-removal screen in two modes: auto mode, where a slider sets a strength processed
 * for the selected faces, and hand mode, where the user marks spots in the aiming view at a radius
 * chosen on a thumb selector. Slider release, aim confirm, undo, apply and cancel each show
 * progress and hand a task object holding this fragment to TaskExecutor. Refresh and show-original
 * tasks are instead posted to the UI thread. The controller is created lazily, and background work
 * is skipped whenever it or the host activity is missing. The fragment also draws the aim point
 * itself.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.AcneController;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.widget.gesturewidget.AimingImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.meitu.library.application.BaseApplication;

import app.common.prefs.DeviceCheck;

/**
 * AcneFragment
 * <p>
 * 去痘
 *
 */

public final class AcneFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener,
        AimingImageView.AimingConfirmListener,
        AimingImageView.AimPointDrawer {
    /**
     * 去痘
     */
    AcneController acneController;

    /**
     * 去痘大小选择控件
     */
    private ChooseThumbView thumbView;

    /**
     * 图像界面
     */
    AimingImageView aimingView;

    private boolean isActivityGone() {
        // True when there is no host activity or it is finishing; background tasks are not started
        // in that case.
        return hostActivity == null || hostActivity.isFinishing();
    }


    @Override
    protected void onAutoSelected() {
        // Ignored while an operation is running; with a detected face the controller decides
        // whether face selection is pending, and without one auto mode is unchecked and a hint
        // shown.
        if (!isOperating()) {
            if (acneController != null && acneController.hasFace()) {
                pendingFaceSelect = acneController.needSelectFace();
                updateFaceSelectVisibility(true);
                showAcneResult();
            } else {
                setAutoModeChecked(false);
                showAutoHint();
            }
        }
    }

    @Override
    protected void onHandSelected() {
        // The tutorial video is shown only the first time for this preference key.
        if (DeviceCheck.isFirstShow(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
            showAcneVideo();
        }
        helpButton.setVisibility(View.VISIBLE);

        onRefresh();
        updateFaceSelectVisibility(false);
    }


    @Override
    protected void onPrepareOperation() {
        super.onPrepareOperation();
    }

    /**
     * 取消操作 *
     */
    @Override
    protected void onModuleResume() {
        // Starts the cancel task in the background after showing progress.
        if (null != hostActivity && null != acneController && !isActivityGone()) {
            showProgress();
            TaskExecutor.execute(new AcneCancelTask(this, "Acne doOperateModeCancel"));
        }
    }

    /**
     * 恢复操作 *
     */
    @Override
    protected void onReset() {
        // Returns without an original bitmap; otherwise restores it, then resets the aim state for
        // auto mode with faces, or falls back to the hand bar and unchecks auto mode.
        if (acneController == null || acneController.getOriginalBitmap() == null) {
            return;
        }
        aimingView.setImageBitmap(acneController.getOriginalBitmap().getImage());
        refreshPreview();
        if (isAutoMode && acneController.hasFace()) {
            resetAimState();
        } else {
            setAutoModeChecked(false);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            if (isAutoMode) {
                showAutoHint();
            }
        }
    }

    /**
     * Puts the slider back to the default level, records and processes that level, then disables
     * undo and hides all aiming.
     */
    private void resetAimState() {
        aimActive = false;
        intensitySeekBar.setProgress(getInitialProgress());
        applyOperate(modelKey, intensitySeekBar.getProgress(), true);
        onProgressChanged2(intensitySeekBar.getProgress());
        setUndoEnabled(false);
        aimingView.setAimingEnabled(false);
        aimingView.setShowWindow(false);
        aimingView.setShowAimPoint(false);
    }

    @Override
    protected int getInitialProgress() {
        return BeautyDataStore.getAcneDefaultLevel();
    }

    /**
     * 撤销操作 *
     */
    @Override
    protected void onUndo() {
        if (null != acneController && !isActivityGone()) {
            showProgress();
            TaskExecutor.execute(new AcneUndoTask(this, "Acne Undo"));
        }
    }

    @Override
    protected void onModuleStop() {
        if (null != hostActivity && null != acneController && !isActivityGone()) {
            showProgress();
            TaskExecutor.execute(new AcneApplyTask(this, "Acne doOperateModeApply"));
        }
    }

    /**
     * 重置显示 *
     */
    @Override
    protected void onRefresh() {
        if (null != hostActivity && null != acneController) {
            hostActivity.runOnUiThread(new AcneRefreshTask(this));
        }
    }

    /**
     * Copies hostActivity into a local so the null check and the post use the same reference.
     */
    final void showOriginalOnUi(final boolean enable) {
        final Activity activity = hostActivity;
        if (null == activity) {
            return;
        }
        activity.runOnUiThread(new ShowOriginalTask(this, enable));
    }

    @Override
    public void onResumeState() {
        super.onResumeState();
        // With the panel hidden the first-time video and help button are shown; with it shown the
        // acne result is displayed.
        if (!isPanelShown()) {
            if (DeviceCheck.isFirstShow(BaseApplication.getApplication(), "SP_KEY_SHOW_ACNE_VIDEO")) {
                showAcneVideo();
            }
            helpButton.setVisibility(View.VISIBLE);
        } else {
            showAcneResult();
        }
    }

    @Override
    protected NativeController createController() {
        if (acneController == null) {
            acneController = new AcneController();
        }
        return acneController;
    }

    @Override
    protected void updateFaceSelectVisibility(boolean visible) {
        super.updateFaceSelectVisibility(visible);
        // Aiming is enabled exactly when face selection is hidden; showing selection resets the
        // aim point and disables undo, hiding it refreshes unless the controller is busy.
        if (visible) {
            aimingView.resetAimPoint();
            setUndoEnabled(false);
        } else {
            if (acneController != null && !acneController.isBusy()) {
                onRefresh();
            }
        }
        aimingView.setAimingEnabled(!visible);
        aimingView.setShowWindow(!visible);
        aimingView.setShowAimPoint(!visible);
    }

    /**
     * 调整去痘程度 *
     */
    @Override
    protected void onProgressChanged2(int value) {

        // Every strength change runs a full process task in the background at the given value.
        if (null != acneController && !isActivityGone()) {
            showProgress();
            TaskExecutor.execute(new AcneProcessTask(this, "Acne process", value));
        }
    }


    /**
     * 取消面部选中流程 *
     */
    @Override
    protected void onDismissOperation() {
        // Drops the tip view, stops its animation and hides its layout only while the tip is on
        // screen.
        if (null != tipView && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            hideOperate();

        }
        setOperateState(5);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Drags from the user only record the operation; processing waits until the finger is
        // lifted.
        if (fromUser) {
            applyOperate(modelKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        applyOperate(modelKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing ends the operation and processes the final slider value once.
        finishOperate();
        onProgressChanged2(seekBar.getProgress());
    }

    /**
     * 创建操作界面 *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_acne, container, false);
        //通过id，得到主图显示ImageView
        aimingView = (AimingImageView) mainView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_acne_view);
        aimingView.setOnAimingListener(this);
        aimingView.setCustomAimPointAppearanceDrawer(this);
        thumbView = (ChooseThumbView) mainView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbChangeListener());
        // Thumb position 0 and setAimRadius(0) start the aim at radius 12; the screen opens in
        // hand mode since isAutoMode is false.
        thumbView.setmPosition(0);
        intensitySeekBar = (SeekBar) mainView.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty_auto);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        setAimRadius(0, false);
        modelKey = getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_acne);
        isAutoMode = false;

        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void applyProgress(int value) {
        // A programmatic progress change also triggers processing, unlike a user drag.
        super.applyProgress(value);
        onProgressChanged2(value);
    }

    @Override
    protected void onShowOriginal() {
        showOriginalOnUi(true);
    }

    @Override
    protected void onHideOriginal() {
        showOriginalOnUi(false);

    }

    /**
     * Fills the inner circle in the acne color, then strokes the same circle with antiAliasFlag as
     * color and outerAimRadius as stroke width; returning true means the default drawing is not
     * used.
     */
    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint cleanPaint, int antiAliasFlag, float innerAimRadius, float outerAimRadius, float centerX, float centerY) {
        //绘制核心点
        cleanPaint.setStyle(Paint.Style.FILL);
        cleanPaint.setColor(getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.acne_clean_paint));
        canvas.drawCircle(centerX, centerY, innerAimRadius, cleanPaint);
        //绘制选取区域边线
        cleanPaint.setStyle(Paint.Style.STROKE);
        cleanPaint.setColor(antiAliasFlag);
        cleanPaint.setStrokeWidth(outerAimRadius);
        canvas.drawCircle(centerX, centerY, innerAimRadius, cleanPaint);
        return true;
    }

    private class ThumbChangeListener implements ChooseThumbView.ThumbChangeListener {
        @Override
        public void onRadiusChanged(float radius) {
            setAimRadius(radius, true);
        }

        @Override
        public void onStop() {
            aimingView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionChanged(int position) {
            // Maps the thumb position to a fraction: position 4 gives 1.0 and radius 26.
            setAimRadius(position / 4f, true);
        }
    }

    @Override
    protected void postFaceSelectTask(MultiFaceSelectTask task) {
        // Resets the aim point, marks the task pending, passes the view size, and runs it on the
        // spot if it is still pending.
        aimingView.resetAimPoint();
        task.markPending();
        task.setSelection(aimingView.getWidth(), aimingView.getHeight());
        if (task == null || !task.isPending()) {
            return;
        }

        task.run();
    }

    private void setAimRadius(float progress, boolean aimPointAnim) {
        // Radius grows linearly from 12: progress 0 gives 12, 0.5 gives 19, 1 gives 26; half of
        // that goes through b_2.b before reaching the view.
        final float radius = 12f + 14f * progress;
        float outRadius = com.meitu.library.h.c.b_2.b(radius / 2f);
        aimingView.setAimPointRadius(outRadius, aimPointAnim);
    }

    /**
     * 选择区域回调 *
     */
    @Override
    public void onAimingConfirmed(@Nullable Bitmap bitmap, @NonNull PointF picture, float radius) {
        // The undo step is saved before the background task, so undo returns to the image as it
        // was before this spot.
        aimConfirmed = true;
        if (null != acneController && !isActivityGone()) {
            acneController.saveUndoStep();
            showProgress();
            TaskExecutor.execute(new AcneAimingTask(this, "Acne AimingConfirm", bitmap));
        }
    }

    @Override
    public void onAimStart() {

    }


    @Override
    public void onAimEnd() {

    }
}
