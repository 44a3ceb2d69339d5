/*
 * Drives the dark-circle editing screen: a mask image view the user paints on, a brush-size thumb
 * selector and an intensity slider for auto mode. User actions (slider release, mask confirmation,
 * undo, leaving or resuming the module) show a loading indicator and hand the work to background
 * tasks through TaskExecutor, each task receiving this fragment. Screen refreshes and reveal-state
 * changes are posted to the host activity's UI thread instead. One ImageStackController, created
 * lazily in createNativeController, holds the image stack whose entries record whether each step
 * was auto or hand, which getOperaMode sums up.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.EliminationController;
import com.norsato.beautymain.nativecontroller.ImageStackController;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.widget.gesturewidget.DrawMaskImageView;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.ChooseThumbView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.display.DensityUtil;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.DeviceCheck;

import java.util.HashMap;

/**
 * 黑眼圈页面
 */

public final class DarkCirclesFragment extends BaseMultiFaceFragment implements
        SeekBar.OnSeekBarChangeListener, DrawMaskImageView.OnDrawMaskListener, DrawMaskImageView.PaintAppearanceDrawer {

    /**
     * The fragment registers itself as this view's draw-mask listener and paint appearance drawer
     * in onCreateView.
     */
    DrawMaskImageView maskImageView;
    private ChooseThumbView thumbView;

    private View bottomMenu;
    /**
     * Stays null until createNativeController runs, which is why most methods below return early
     * when it is null.
     */
    ImageStackController imageStackModel;

    /**
     * 获取当前处理模式：1.自动模式 2.手动模式 3.自动模式+手动模式
     */
    final int getOperaMode() {
        // Entries with modes other than 1 or 2 are ignored, and an empty or missing stack falls
        // through to 2. For example modes [1, 2, 1] give 3, [1, 1] give 1 and [2] gives 2.
        int operaMode = 2;
        boolean isAutoExist = false;
        boolean isHandExist = false;
        if (imageStackModel != null && imageStackModel.getImageStackModels() != null) {
            for (ImageStackModel model : imageStackModel.getImageStackModels()) {
                if (model.getOperaMode() == 1) {
                    isAutoExist = true;
                } else if (model.getOperaMode() == 2) {
                    isHandExist = true;
                }
            }
        }

        if (isAutoExist && isHandExist) {
            operaMode = 3;
        } else if (isHandExist) {
            operaMode = 2;
        } else if (isAutoExist) {
            operaMode = 1;
        }

        return operaMode;
    }

    private boolean isActivityGone() {
        // A finishing activity counts as gone, so no new background work is started while it
        // closes.
        return hostActivity == null || hostActivity.isFinishing();
    }

    @Override
    protected void onModuleStop() {
        // Applying runs off the UI thread in DarkCirclesApplyTask, with the loading indicator
        // shown first.
        if (imageStackModel != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new DarkCirclesApplyTask(this, "DarkCircle Apply"));
        }
    }

    @Override
    protected void onModuleResume() {
        if (hostActivity != null && imageStackModel != null && !isActivityGone()) {
            showLoading();
            // Resuming the module starts DarkCirclesCancelTask in the background.
            TaskExecutor.execute(new DarkCirclesCancelTask(this, "DarkCircle Cancel"));
        }
    }

    @Override
    protected int getInitialProgress() {
        // Read by restoreUiState as the slider's starting value when no face selection is pending.
        return BeautyDataStore.getDarkCirclesProgress();
    }

    @Override
    protected void onAutoSelected() {
        // Returns early while the auto panel is visible, so selecting auto again does not reopen
        // it.
        if (isAutoPanelVisible()) {
            return;
        }
        // When the controller reports auto as unavailable, the auto toggle is unchecked and a
        // toast explains why.
        if (imageStackModel != null && imageStackModel.isAutoAvailable()) {
            updateFaceSelectVisibility(true);
            showMultiFaceSelect();
        } else {
            setAutoModeChecked(false);
            showNotAutoModelToast();
        }
    }

    @Override
    protected void onHandSelected() {
        // The video guide opens only when DeviceCheck returns true for this key.
        if (DeviceCheck.check(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
            showVideoGuide();
        }
        helpButton.setVisibility(View.VISIBLE);
        onRefresh();
        updateFaceSelectVisibility(false);
    }

    @Override
    protected void onReset() {
        // ImageStackController is assignable to EliminationController, so this reads the same
        // controller through that type.
        EliminationController controller = imageStackModel;
        if (controller != null && controller.getCurrentImage() != null) {
            // The current stack image is put back into the view before the mode is decided.
            maskImageView.setImageBitmap(imageStackModel.getCurrentImage().getImage());
            onImageReloaded();
            // Auto mode is kept only if it was on and is still available; otherwise the hand bar
            // is shown, with a toast only when the user had been in auto mode.
            if (isAutoMode && imageStackModel.isAutoAvailable()) {
                restoreUiState();
            } else {
                setAutoModeChecked(false);
                autoOperateBar.setVisibility(View.GONE);
                handOperateBar.setVisibility(View.VISIBLE);
                if (isAutoMode) {
                    showNotAutoModelToast();
                }
            }
        }
    }

    @Override
    protected void onUndo() {
        if (imageStackModel == null || isActivityGone()) {
            return;
        }

        // The controller is prepared before the undo task starts, the same order onMaskConfirmed
        // uses.
        imageStackModel.prepareOperation();
        showLoading();
        TaskExecutor.execute(new DarkCirclesUndoTask(this, "DarkCircle Undo"));
    }


    @Override
    protected void onRefresh() {
        if (hostActivity == null || imageStackModel == null) {
            return;
        }
        // Posting through runOnUiThread lets background tasks call onRefresh as well.
        hostActivity.runOnUiThread(new DarkCirclesRefreshRunnable(this));
    }


    private void restoreUiState() {
        // Drawing, the zoom window, the brush preview and undo are all switched off while the auto
        // state is restored.
        uiReady = false;
        setUndoEnabled(false);
        maskImageView.setDrawEnabled(false);
        maskImageView.setShowWindow(false);
        maskImageView.setShowPaint(false);
        if (multiFaceButton != null && imageStackModel != null) {
            multiFaceButton.setVisibility(imageStackModel.hasMultiFace() ? View.VISIBLE : View.GONE);
        }
        pendingFaceSelect = imageStackModel != null && imageStackModel.needsFaceSelect();
        // With a face still to pick, the slider drops to 0 and the reveal is forced hidden;
        // otherwise the slider takes the stored progress and processing starts at once with that
        // value.
        if (pendingFaceSelect) {
            intensitySeekBar.setProgress(0);
            showRevealState(false, true);
        } else {
            intensitySeekBar.setProgress(getInitialProgress());
            showValueTip(modelKey, intensitySeekBar.getProgress(), true);
            onProgressChanged2(intensitySeekBar.getProgress());
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // Before the panel is shown, the guide and help button appear; once it is shown, the
        // multi-face picker is reopened.
        if (!isPanelShown()) {
            if (DeviceCheck.check(BaseApplication.getApplication(), "SP_KEY_SHOW_DARK_CIRCLES_VIDEO")) {
                showVideoGuide();
            }
            helpButton.setVisibility(View.VISIBLE);
        } else {
            showMultiFaceSelect();
        }
    }

    @Override
    protected NativeController createNativeController() {
        // Lazy creation, so repeated calls return the same instance.
        if (imageStackModel == null) {
            imageStackModel = new ImageStackController();
        }
        return imageStackModel;
    }

    @Override
    protected void updateFaceSelectVisibility(boolean show) {
        super.updateFaceSelectVisibility(show);
        // Showing face select resets the zoom and disables undo; hiding it refreshes only when the
        // controller is not busy.
        if (show) {
            maskImageView.resetScale();
            setUndoEnabled(false);
        } else {
            if (imageStackModel != null && !imageStackModel.isBusy()) {
                onRefresh();
            }
        }
        // Drawing, the zoom window and the brush preview are off while face select is shown and on
        // otherwise.
        maskImageView.setDrawEnabled(!show);
        maskImageView.setShowWindow(!show);
        maskImageView.setShowPaint(!show);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While dragging, only the tip updates; processing waits for onStopTrackingTouch.
        if (fromUser) {
            showValueTip(modelKey, progress, false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final int progress = seekBar.getProgress();
        showValueTip(modelKey, progress, false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        hideValueTip();
        // Releasing the slider hides the tip and starts one processing task with the final value.
        onProgressChanged2(seekBar.getProgress());
    }


    @Override
    protected void applyProgress(int progress) {
        super.applyProgress(progress);
        onProgressChanged2(progress);
    }

    @Override
    protected void onProgressChanged2(int progress) {
        if (imageStackModel == null || isActivityGone()) {
            return;
        }
        showLoading();
        // Each call starts a new DarkCirclesProcessTask carrying the given progress.
        TaskExecutor.execute(new DarkCirclesProcessTask(this, "DarkCircle Process", progress));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dark_circles,
                container, false);
        maskImageView = (DrawMaskImageView) root.findViewById(R.id.iv_beauty_acne_view);
        maskImageView.setOnDrawMaskListener(this);
        maskImageView.setCustomPaintAppearanceDrawer(this);
        // 初始化笔刷大小调节滑条
        thumbView = (ChooseThumbView) root.findViewById(R.id.ctv_beauty_aiming_size);
        thumbView.setOnCheckedPositionListener(new PaintSizeListener());
        thumbView.setmPosition(1);
        // Ratio 0.25 matches thumb position 1, since onPaintPositionChanged maps a position to
        // position / 4.0.
        applyPaintRadius(0.25f, false);
        // 设置自动调节滑条
        intensitySeekBar = (SeekBar) root.findViewById(R.id.sb_beauty_auto);
        intensitySeekBar.setOnSeekBarChangeListener(this);
        setUndoEnabled(false);
        bottomMenu = root.findViewById(R.id.beauty_bottom_menu);
        this.modelKey = getString(
                R.string.beauty_main_dark_circles);
        // The screen starts in auto mode.
        isAutoMode = true;
        return root;
    }

    @Override
    protected void hideCurrentPopup() {
        // A visible tip is dismissed by clearing tipView, cancelling its animator, hiding its
        // layout and notifying onPopupDismissed; onFunctionSelected runs whether or not a tip was
        // shown.
        if (tipView != null && tipView.isShown()) {
            tipView = null;
            tipAnimator.cancel();
            tipLayout.setVisibility(View.GONE);
            onPopupDismissed();
        }
        onFunctionSelected(13);
    }

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
        // The slider value goes into the map only when auto steps exist (modes 1 or 3); hand-only
        // gives "无". For example mode 3 with the slider at 60 gives "60" and "自动加手动".
        int operaMode = getOperaMode();
        HashMap<String, String> effectParams = new HashMap<>(4);
        if (operaMode == 1 || operaMode == 3) {
            String strength = "" + intensitySeekBar.getProgress();
            effectParams.put("滑竿值", strength);
        } else {
            effectParams.put("滑竿值", "无");
        }
        String mode;
        if (operaMode == 1) {
            mode = "自动";
        } else if (operaMode == 2) {
            mode = "手动";
        } else {
            mode = "自动加手动";
        }
        effectParams.put("黑圈圈模式", mode);
        String source = "常规";
        effectParams.put("来源",source);
    }

    private void showRevealState(final boolean show, final boolean force) {
        if (hostActivity == null) {
            return;
        }
        // The runnable carries both flags to the UI thread; onRevealShown and onRevealHidden
        // always pass force as false.
        hostActivity.runOnUiThread(new DarkCirclesRevealRunnable(this, show, force));
    }

    @Override
    protected void onRevealShown() {
        showRevealState(true, false);
    }

    @Override
    protected void onRevealHidden() {
        showRevealState(false, false);
    }

    @Override
    protected void postFaceSelectTask(final MultiFaceSelectTask task) {
        // Posting to the view runs this after layout, so its size is measured. A scale off 1 by
        // more than 0.01 is reset first, and an unmeasured view falls back to the screen width and
        // the screen height minus the bottom menu. The task is then marked pending, given the
        // size, and run only if still pending.
        maskImageView.post(() -> {
            if (Math.abs(maskImageView.getCurrentScaleX() - 1.0f) > 0.01f) {
                maskImageView.resetScale();
            }
            task.markPending();
            int width = maskImageView.getWidth();
            int height = maskImageView.getHeight();
            if (width <= 0) {
                width = DensityUtil.getScreenWidth();
            }
            if (height <= 0) {
                height = DensityUtil.getScreenHeight() - bottomMenu.getHeight();
            }
            task.setSelection(width, height);
            if (task != null && task.isPending()) {
                task.run();
            }
        });
    }

    /**
     * 设置黑圈圈笔刷大小
     *
     * @param ratio       笔刷大小比例
     * @param isAnimation 是否是拖动进度条后的笔刷大小设置。
     */
    private void applyPaintRadius(float ratio, boolean isAnimation) {
        // The diameter in dp is 12 + 14 × ratio and is halved into a pixel radius: ratio 0.25
        // gives 15.5, so 7.75 dp; ratio 1 gives 26, so 13 dp.
        float uiRadius = 12.0f + 14 * ratio;
        float v = DensityUtil.dp2px(uiRadius / 2);
        maskImageView.setPaintRadius(v, isAnimation);
    }

    @Override
    public boolean drawPaintCircle(@NonNull Canvas canvas, @NonNull Paint paint, int paintColor,
                                   float radius, float strokeWidth, float cx, float cy) {
        // Draws only the outline of the brush circle in the given color and stroke width, and
        // returns true in every case.
        paint.setColor(paintColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, radius, paint);
        return true;
    }

    @Override
    public void onMaskConfirmed(@Nullable Bitmap bitmap) {
        // handPending is set before the guard, so it becomes true even when no task is started.
        handPending = true;
        if (imageStackModel == null || isActivityGone()) {
            return;
        }
        imageStackModel.prepareOperation();
        showLoading();
        TaskExecutor.execute(new DarkCirclesMaskConfirmTask(this, "DrawMaskConfirm", bitmap));

    }

    @Override
    public void onDrawStart() {

    }

    @Override
    public void onDrawEnd() {

    }


    /**
     * Both radius callbacks resize the brush with animation, and onStop turns the size-change
     * animation off again.
     */
    private class PaintSizeListener implements ChooseThumbView.ThumbChangeListener {

        @Override
        public void onPaintRadiusChanged(float paintRadius) {
            applyPaintRadius(paintRadius, true);
        }

        @Override
        public void onStop() {
            maskImageView.setShowPaintChangeAnim(false);
        }

        @Override
        public void onPaintPositionChanged(int maxPosition) {
            // Position 4 gives ratio 1.0, a 13 dp radius; position 2 gives 0.5, so 9.5 dp.
            float paintRadius = maxPosition / 4.0f;
            applyPaintRadius(paintRadius, true);
        }
    }
}
