/*
 * Drives the eye-enlarge screen, where a seek bar sets an automatic enlarge strength and an aiming
 * magnifier lets the user tap a spot to enlarge by hand. Each action queues a task on TaskExecutor
 * and passes this fragment to it, so the task can act on the shared fields: slider release
 * processes, a tap confirm enlarges, undo undoes, module stop applies and module resume cancels.
 * Before queuing, beginProcessing is called each time. onCreateView dereferences the controller,
 * so createController must have run before it. The aiming view's projection matrix is pushed into
 * the face-edit manager before apply and cancel, and is pulled back from the manager on reset.
 */
package com.norsato.beautymain.fragment;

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
import com.norsato.beautymain.nativecontroller.EyeEnlargeController;
import com.norsato.beautymain.nativecontroller.FaceEditManager;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.widget.gesturewidget.AimingImageView;
import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import app.common.prefs.DeviceCheck;

import java.util.HashMap;

public final class EyesEnlargeFragment extends BaseMultiFaceFragment implements SeekBar.OnSeekBarChangeListener, AimingImageView.AimingConfirmListener,
        AimingImageView.AimPointDrawer {

    AimingImageView aimingView;
    boolean pendingChange = false;
    private ChooseThumbView thumbView;

    /**
     * Created once by createController and reused after that. It stays null until then, and most
     * handlers return early while it is null.
     */
    EyeEnlargeController controller;
    FaceHotAreaView hotAreaView;

    /**
     * True when there is no host activity or it is finishing. Callers return early in that case,
     * so no background task is started.
     */
    private boolean isActivityGone() {
        return hostActivity == null || hostActivity.isFinishing();
    }

    /**
     * Puts the screen back in automatic mode after a reset. Aiming is switched off and the
     * multi-face button follows the controller's auto flag. The slider is then either zeroed while
     * a face still has to be picked, or restored to the stored eye progress and applied again.
     */
    private void resetEyeState() {
        resetPending = false;
        setUndoEnabled(false);
        aimingView.setAimingEnabled(false);
        aimingView.setShowWindow(false);
        aimingView.setShowAimPoint(false);
        aimingView.setMoveSensitive(false);
        if (multiFaceButton != null && controller != null) {
            boolean visible = controller.isAutoShown();
            multiFaceButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        boolean hasFaceSelect = controller != null && controller.hasFaceSelect();
        pendingFaceSelect = hasFaceSelect;
        if (hasFaceSelect) {
            intensitySeekBar.setProgress(0);
            setLoadingState(false, true);
        } else {
            int resetProgress = getInitialProgress();
            intensitySeekBar.setProgress(resetProgress);
            if (!FaceEditManager.getInstance().isReady()) {
                showProgressText(modelKey, intensitySeekBar.getProgress(), true);
            }
            // Runs the restored strength through the normal process path so that the image matches
            // the slider again.
            onProgressChanged2(intensitySeekBar.getProgress());
        }
    }

    /**
     * 同步AimingImageView的投影矩阵
     */
    private void syncProjectMatrix() {
        // Callers must make sure the controller is non-null. Nothing is pushed when the manager is
        // not ready or when the A/B helper picks the alternate matrix.
        if (controller.getFaceEditManager().isReady()) {
            if (!AbTestHelper.isAlternateMatrix()) {
                controller.getFaceEditManager().setProjectMatrix(aimingView.getProjectMatrix());
            }
        }
    }

    private void trackEffect(String type) {
        if (controller == null) {
            return;
        }
        if (!controller.getFaceEditManager().isReady()) {
            return;
        }

        HashMap<String, String> map = new HashMap<>(4);
        map.put("方式", type);
        map.put("位置", "眼睛");

    }

    @Override
    protected void onModuleStop() {
        if (hostActivity == null || controller == null) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        // The matrix is synced before the task is queued, so the manager holds the view's current
        // projection when the apply task runs.
        beginProcessing();
        syncProjectMatrix();
        TaskExecutor.execute(new EyesApplyTask(this, "EyeEnlarge Apply"));
    }

    @Override
    protected void onModuleResume() {
        if (hostActivity == null || controller == null) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        // Counterpart of onModuleStop. It follows the same guards and matrix sync, but queues the
        // cancel task instead of the apply task.
        beginProcessing();
        syncProjectMatrix();
        TaskExecutor.execute(new EyesCancelTask(this, "EyesEnlarge Cancel"));
    }

    @Override
    protected int getInitialProgress() {
        return BeautyDataStore.getEyeProgress();
    }

    @Override
    protected void onAutoSelected() {
        // A repeat selection does nothing while the auto panel is already up. If the controller
        // has no edits, auto mode is unchecked again and a toast is shown instead of the panel.
        if (isAutoPanelVisible()) {
            return;
        }

        if (controller == null || !controller.hasEdits()) {
            setAutoModeChecked(false);
            showNotAutoModelToast();
            return;
        }
        updateFaceSelectVisibility(true);
        showAutoPanel();
    }

    @Override
    protected void onHandSelected() {
        // The video tip plays only when the device-check preference for this key says to show it.
        if (DeviceCheck.shouldShow(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO")) {
            playVideoTip();
        }
        helpButton.setVisibility(View.VISIBLE);
        onRefresh();
        updateFaceSelectVisibility(false);
    }

    @Override
    protected void onReset() {
        // Without a source image there is nothing to reload. When the manager is ready, the view
        // takes the manager's alternate or regular matrix, chosen by the A/B helper.
        if (controller == null || controller.getSourceImage() == null) {
            return;
        }
        if (controller.getFaceEditManager().isReady()) {
            float[] matrix = AbTestHelper.isAlternateMatrix()
                    ? controller.getFaceEditManager().getAlternateProjectMatrix()
                    : controller.getFaceEditManager().getProjectMatrix();
            aimingView.setProjectMatrix(matrix);
        }
        aimingView.setImageBitmap(controller.getSourceImage().getImage());
        refreshImageState();
        // Auto mode only continues when the controller has edits. Otherwise the screen drops to
        // hand operation, and it warns with a toast if auto mode had been requested.
        if (isAutoMode && controller.hasEdits()) {
            resetEyeState();
        } else {
            setAutoModeChecked(false);
            aimingView.setMoveSensitive(true);
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
            if (isAutoMode) {
                showNotAutoModelToast();
            }
        }
    }

    @Override
    protected void onUndo() {
        if (controller == null || isActivityGone()) {
            return;
        }
        // commitChange runs before the undo task is queued, in the same order that onAimingConfirm
        // uses before its task.
        controller.commitChange();
        beginProcessing();
        TaskExecutor.execute(new EyesUndoTask(this, "EyesEnlarge Undo"));
    }

    @Override
    protected void onRefresh() {
        if (hostActivity != null && controller != null) {
            // The refresh is posted to the UI thread, so onRefresh can be called from a worker
            // thread.
            hostActivity.runOnUiThread(new EyesRefreshRunnable(this));
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With the auto panel hidden, the hand-mode extras (video tip and help button) are set up.
        // Otherwise the panel is shown again.
        if (!isPanelShown()) {
            if (DeviceCheck.shouldShow(BaseApplication.getApplication(), "SP_KEY_SHOW_EYES_ENLARGE_VIDEO")) {
                playVideoTip();
            }
            helpButton.setVisibility(View.VISIBLE);
        } else {
            showAutoPanel();
        }
    }

    @Override
    protected NativeController createController() {
        // The controller is created lazily and only once. Later calls return the same instance, so
        // this field and the base class share one controller.
        if (controller == null) {
            controller = new EyeEnlargeController();
        }
        return controller;
    }

    @Override
    protected void updateFaceSelectVisibility(boolean showSelectFaceView) {
        super.updateFaceSelectVisibility(showSelectFaceView);
        // While face selection is shown, undo is disabled, and the aim is reset if the manager is
        // not ready. Leaving selection refreshes the image unless an edit is still pending.
        if (showSelectFaceView) {
            if (controller != null && !controller.getFaceEditManager().isReady()) {
                aimingView.resetAim();
            }
            setUndoEnabled(false);
        } else if (controller != null && !controller.hasPendingEdit()) {
            onRefresh();
        }
        // All four aiming switches take the opposite of showSelectFaceView, so a tap to enlarge is
        // impossible while faces are being chosen.
        aimingView.setMoveSensitive(!showSelectFaceView);
        aimingView.setAimingEnabled(!showSelectFaceView);
        aimingView.setShowWindow(!showSelectFaceView);
        aimingView.setShowAimPoint(!showSelectFaceView);
    }

    @Override
    protected void onPrepareParams() {
        super.onPrepareParams();
        setParams(new HashMap<>(4), "眼睛放大");
    }

    @Override
    protected void onProgressChanged2(int progress) {
        if (controller == null) {
            return;
        }
        // Every call queues a new process task with this strength. Nothing here merges calls, so
        // the slider applies only on release and not on every tick.
        beginProcessing();
        TaskExecutor.execute(new EyesProcessTask(this, "EyesEnlarge Process", progress));
    }

    @Override
    protected void hideHint() {
        // tipView is cleared before the animator is cancelled. setHintDelay(10) runs whether or
        // not a tip was visible.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            resetHintState();
        }
        setHintDelay(10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.layout.fragment_eyes_enlarge, container, false);
        aimingView = v.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.iv_beauty_acne_view);
        aimingView.setOnAimingListener(this);
        aimingView.setCustomAimPointAppearanceDrawer(this);

        thumbView = v.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new ThumbRadiusBinder());
        // Thumb position 1 matches the radius set on the next line: ThumbRadiusBinder maps a
        // position p to p/4, so 1 gives 0.25.
        thumbView.setmPosition(1);
        setAimRadius(0.25f, false);

        intensitySeekBar = v.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.sb_beauty_auto);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);
        bottomMenuView = v.findViewById(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.id.beauty_bottom_menu);
        modelKey = getString(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.string.beauty_main_eye_enlarge);
        // The screen opens in auto mode.
        isAutoMode = true;
        // This needs a non-null controller.
        hotAreaView = controller.getFaceEditManager().getHotAreaView();

        aimingView.setOnScaleChangedListener(new EyesScaleChangedListener(this));
        aimingView.setOnSingleClickListener(new EyesSingleClickListener(this));

        return v;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label. The programmatic setProgress calls in resetEyeState do
        // not update it here.
        if (fromUser) {
            showProgressText(modelKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        showProgressText(modelKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb is the only seek bar event that applies the effect.
        finishSeekTracking();
        onProgressChanged2(seekBar.getProgress());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The help button stays invisible until onVisible or onHandSelected shows it.
        helpButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void applyProgress(int progress) {
        super.applyProgress(progress);
        // Runs the base handling first, then reprocesses the image at the new strength.
        onProgressChanged2(progress);
    }

    @Override
    protected void onTipShown() {
        setLoadingState(true, false);
    }

    @Override
    protected void onTipHidden() {
        setLoadingState(false, false);
    }

    private void setLoadingState(boolean isShown, boolean animation) {
        if (hostActivity == null) {
            return;
        }
        // This is safe to call from any thread because the work runs through runOnUiThread. It
        // does nothing without a host activity.
        hostActivity.runOnUiThread(() -> setLineLoadLayoutVisible(isShown, animation));
    }

    @Override
    protected void postFaceSelectTask(MultiFaceSelectTask task) {
        // Posted to the aiming view so that it runs after layout, when the view size is usually
        // known.
        aimingView.post(() -> {
            // A zoom is treated as present when the scale differs from 1 by more than 0.01. In
            // that case the aim is reset, so the face selection works on the unscaled image.
            boolean hasScale = Math.abs(aimingView.getCurrentScaleX() - 1f) > 0.01f;
            if (hasScale) {
                aimingView.resetAim();
            }
            task.markPending();
            int width = aimingView.getWidth();
            int height = aimingView.getHeight();
            // A size of zero or less falls back to the screen: the full screen width, and the
            // screen height minus the bottom menu's height.
            if (width <= 0) {
                // 宽高无效时退回到屏幕尺寸
                width = DensityUtil.getScreenWidth();
            }
            if (height <= 0) {
                height = DensityUtil.getScreenHeight() - bottomMenuView.getHeight();
            }
            task.setSelection(width, height);
            if (task == null || !task.isPending()) {
                return;
            }
            task.run();
        });
    }

    /**
     * 设置放大镜
     */
    private void setAimRadius(float radius, boolean animate) {
        // Maps a radius in the range 0 to 1 onto a diameter of 20 to 60 dp, then halves it in
        // pixels. For example, 0.25 gives 20 + 40 × 0.25 = 30 dp, so the view radius is dpToPx(30)
        // / 2.
        float minR = 20;
        float deltaR = 40;
        float screenR = minR + deltaR * radius;
        float imageRadius = DensityUtil.dpToPx(screenR) / 2f;
        aimingView.setRadius(imageRadius, animate);
    }

    /**
     * Feeds thumb changes into setAimRadius with animation. A discrete position is quartered, so
     * position 2 gives radius 0.5, which is 40 dp across.
     */
    private class ThumbRadiusBinder implements ChooseThumbView.ThumbChangeListener {

        @Override
        public void onRadiusChanged(float radius) {
            setAimRadius(radius, true);
        }

        @Override
        public void onStop() {
            // Turns off the aim point's change animation once the thumb drag ends.
            aimingView.setShowAimPointChangeAnim(false);
        }

        @Override
        public void onPositionChanged(int position) {
            setAimRadius(position / 4f, true);
        }

    }


    @Override
    public void onAimingConfirm(@Nullable Bitmap hotArea, @NonNull PointF center, float radius) {
        // handPending is set even when the guards below skip the task.
        handPending = true;
        if (controller == null || isActivityGone()) {
            return;
        }
        controller.commitChange();
        beginProcessing();
        TaskExecutor.execute(new EyesConfirmTask(this, "EyesEnlarge Confirm", center, radius));
    }

    @Override
    public boolean drawAimPoint(@NonNull Canvas canvas, @NonNull Paint paint, int bgColor, float centerRadius, float strokeWidth, float centerX, float centerY) {
        // Draws three layers in order: a filled disc in the alpha colour, a ring stroked in
        // bgColor, and a cross in the cursor colour whose arms reach centerRadius / 2 from the
        // centre.
        int cursorColor = getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.eyes_enlarge_aim_cursor);
        final int alpha = getResources().getColor(com.drarerix.beauty.camera.plus.makeup.photo.editor.R.color.eyes_enlarge_aim_alpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(alpha);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cursorColor);
        final float halfLen = centerRadius / 2;
        canvas.drawLine(centerX, centerY - halfLen, centerX, centerY + halfLen, paint);
        canvas.drawLine(centerX - halfLen, centerY, centerX + halfLen, centerY, paint);

        return true;
    }

    @Override
    public void onAimingShown() {
    }

    @Override
    public void onAimingHidden() {
    }
}
