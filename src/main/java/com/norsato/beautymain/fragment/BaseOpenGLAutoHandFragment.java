/*
 * Base fragment that lets a module switch between a one-tap level bar (a slider) and a manual
 * brushing bar over one AutoHandController. The controller arrives through setScrawlController,
 * which accepts only an AutoHandController and keeps it next to the parent's scrawl controller;
 * most handlers return early while it is null. showAutoOperateBar and resetHandMode swap the two
 * bars and set handModeActive, which updateUndoButton and getParameters then read. Slider drags
 * store handProgress and push progress/100 to the controller. Saving clears the controller's
 * effect before the parent's save, and checkModeButton moves the mode buttons without firing the
 * mode hooks.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import image.editor.opengl.controller.AutoHandController;
import image.editor.opengl.controller.ScrawlController;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>开启一键美颜+手工微调的fragment基类</p>
 */
public abstract class BaseOpenGLAutoHandFragment extends BaseOpenGLScrawlFragment implements SeekBar.OnSeekBarChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * True while the slider bar is shown (set by showAutoOperateBar) and false after
     * resetHandMode; while true, undo stays hidden and handProgress is appended to the saved
     * parameters.
     */
    protected boolean handModeActive = false;

    /**
     * 一键美容的操作条
     */
    protected LinearLayout autoOperateBar;

    /**
     * 手工调节的操作条
     */
    protected RelativeLayout handOperateBar;

    /**
     * 一键美容的seekBar
     */
    protected SeekBar seekBar;

    /**
     * 模式切换的button
     */
    protected RadioGroup modeRadioGroup;

    /**
     * Last slider value, set by the user's drag or by showAutoOperateBar. It is divided by 100 before it reaches the
     * controller.
     */
    protected int handProgress;

    /**
     * The same object as the parent's scrawl controller, assigned only in setScrawlController and
     * null until then.
     */
    AutoHandController controller;

    protected ToastAnimationView noFaceToast;

    /**
     * Raised by checkModeButton around its own check call so that onCheckedChanged skips the mode
     * hooks for a programmatic change.
     */
    protected boolean ignoreCheckChange = false;

    @Override
    protected void applyGlEffect() {
        super.applyGlEffect();
    }

    @Override
    public void onBackKeyPressed() {
        // Back runs the full save path: the controller's effect is cleared first, then the parent
        // exits the module and saves.
        saveGlEffect();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View handModeLayout = view.findViewById(R.id.ll_beauty_hand_mode);
        View autoModeLayout = view.findViewById(R.id.ll_beauty_auto_mode);
        ViewUtils.adaptView(hostActivity, handModeLayout);
        ViewUtils.adaptView(hostActivity, autoModeLayout);
        seekBar = (SeekBar) view.findViewById(R.id.sb_beauty_auto);
        seekBar.setOnSeekBarChangeListener(this);
        modeRadioGroup = (RadioGroup) view.findViewById(R.id.rg_auto_hand);
        modeRadioGroup.setOnCheckedChangeListener(this);
        autoOperateBar = (LinearLayout) view.findViewById(R.id.ll_beauty_auto_operate_bar);
        handOperateBar = (RelativeLayout) view.findViewById(R.id.ll_beauty_hand_operate_bar);
        noFaceToast = (ToastAnimationView) view.findViewById(R.id.tav_no_face);
    }

    @Override
    protected void saveGlEffect() {
        resetAutoHandState();
        if (controller != null) {
            // clearEffect runs before super.saveGlEffect, which notifies the host fragment and
            // then routes the save runnable through the processor or the UI thread.
            controller.clearEffect();
        }
        super.saveGlEffect();
    }

    @Override
    protected ArrayList<Float> getParameters() {
        // Concatenates the parameter lists of every non-null stack model and, in slider mode,
        // appends the raw handProgress; e.g. models [0.5] and [1.0, 2.0] with handProgress 60 give
        // [0.5, 1.0, 2.0, 60.0]. A null model list or an empty result returns null, never an empty
        // list.
        List<ImageStackModel> imageStackModels = controller.getImageStackModels();
        if (imageStackModels != null) {
            ArrayList<Float> parameters = new ArrayList<>();
            for (ImageStackModel imageStackModel : imageStackModels) {
                if (imageStackModel == null) {
                    continue;
                }
                if (imageStackModel.getParameters() != null) {
                    parameters.addAll(imageStackModel.getParameters());
                }
            }
            if (handModeActive) {
                // 进度为0时不记录
                if (handProgress != 0) {
                    parameters.add((float) handProgress);
                }
            }
            if (!parameters.isEmpty()) {
                return parameters;
            }
        }
        return null;
    }

    @Override
    protected void updateUndoButton() {
        // Replaces the parent's rule: undo shows only when the controller can undo and the slider
        // bar is not active. Compare follows hasEffect or hasPendingChange, so unlike the parent
        // it can be switched off here.
        if (controller == null) {
            return;
        }
        if (controller.canUndo() && !handModeActive) {
            // 有涂抹记录 并且当前不是一键美容模式 显示undo按钮
            setUndoVisible(true);
        } else {
            setUndoVisible(false);
        }
        if (controller.hasEffect() || controller.hasPendingChange()) {
            setCompareEnabled(true);
        } else {
            setCompareEnabled(false);
        }
    }

    /**
     * 切换到手工调节模式
     */
    public void switchToHandMode() {
        // The switch itself runs as a ChooseHandModeTask handed to TaskExecutor, holding this
        // fragment, while the loading indicator is up.
        showLoading();
        TaskExecutor.execute(new ChooseHandModeTask(this, "Choose HandMode"));
    }

    /**
     * 重置自动/手工模式
     */
    public void resetHandMode() {
        // Brings back the brushing bar and clears handModeActive, then refreshes the buttons so
        // undo can reappear if the controller has strokes.
        handOperateBar.setVisibility(View.VISIBLE);
        autoOperateBar.setVisibility(View.GONE);
        handModeActive = false;
        updateUndoButton();
    }

    /**
     * 显示不支持自动模式的提示
     */
    protected void showNotAutoModelToast() {
        // Any exception while styling or showing the toast is caught and only passed to Debug.c.
        try {
            noFaceToast.setText(getString(R.string.beauty_main_not_auto_model));
            noFaceToast.setTextSize(15f);
            noFaceToast.setTextColor(Color.WHITE);
            noFaceToast.setBackgroundColor(getResources().getColor(R.color.beauty_no_face_toast_bg));
            noFaceToast.show(2000);
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    protected void checkModeButton(boolean autoSelected) {
        if (modeRadioGroup == null) {
            return;
        }
        ignoreCheckChange = true;
        if (autoSelected) {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        // Cleared right after the check call, so only the change made here is ignored.
        ignoreCheckChange = false;
    }

    /**
     * 选择auto模式
     */
    public void setAutoIntensity(int progress) {
        // Shows the slider bar at progress first. If the controller already has an automatic
        // effect, the level changes in place as progress/100 (80 gives 0.8); otherwise a
        // ChooseAutoModeTask carrying the same progress starts behind the loading indicator.
        if (controller == null) {
            return;
        }
        showAutoOperateBar(progress);
        if (controller.hasAutoEffect()) {
            //若controller已经有自动效果 直接调用setAutoLevel
            controller.setAutoLevel(progress / 100f);
        } else {
            //若controller还没有自动效果 开始自动模式
            showLoading();
            TaskExecutor.execute(new ChooseAutoModeTask(this, "Choose AutoMode", progress));
        }
    }

    protected void onAutoModeSelected() {
    }

    protected void onHandModeSelected() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags count; the setProgress call in showAutoOperateBar also reaches this method
        // with fromUser false and is ignored, so it pushes no level to the controller.
        if (fromUser) {
            if (controller == null) {
                return;
            }
            handProgress = progress;
            // updateAutoLevel gets a fraction: a progress of 35 becomes 0.35.
            controller.updateAutoLevel(progress / 100f);
            updateUndoButton();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (ignoreCheckChange) {
            return;
        }
        switch (checkedId) {
            case R.id.rbtn_beauty_bar_auto:
                onAutoModeSelected();
                break;
            case R.id.rbtn_beauty_bar_hand:
                onHandModeSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the slider reports the adjustment as finished.
        onAdjustFinished();
    }

    public void showAutoOperateBar(int progress) {
        // Enters slider mode: undo is hidden and compare enabled whatever the controller holds,
        // then the bars swap and the slider moves without informing the controller.
        handModeActive = true;
        handProgress = progress;
        setUndoVisible(false);
        setCompareEnabled(true);
        handOperateBar.setVisibility(View.GONE);
        autoOperateBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(progress);
    }

    @Override
    protected void pauseController() {
        // controller is the same object as scrawlController, so this pauses the same thing the
        // parent would.
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    protected void resumeController() {
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    protected void setScrawlController(ScrawlController openGLController) {
        super.setScrawlController(openGLController);
        // The parent registers the controller before this check; a controller that is not an
        // AutoHandController throws ClassCastException, and this.controller keeps its old value.
        if (!(openGLController instanceof AutoHandController)) {
            throw new ClassCastException("openGLController must be a AbsOpenGLAutoHandController");
        }
        this.controller = (AutoHandController) openGLController;
    }

    /** After a level or a mode change: undo and the brush's modes show the effect's state. */
    protected void refreshHandState() {
        updateUndoButton();
    }

    private void resetAutoHandState() {

    }
}
