/*
 * Keeps a beauty module's editing panel in one of two modes, an auto bar and a hand bar, and
 * routes input from the mode radio group and the undo button to abstract hooks that subclasses
 * fill in. Radio changes reach onAutoSelected or onHandSelected, except while setAutoModeChecked
 * syncs the group itself. switchMode flips the two bars and, on the first entry to auto only,
 * seeds the intensity seek bar and applies the effect. onViewCreated must run before switchMode,
 * the radio callbacks or showNotAutoModelToast, since they use the views it binds.
 */
package com.norsato.beautymain.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.mvp.widget.ToastAnimationView;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAutoHandModuleFragment extends BaseBeautyModuleFragment
        implements RadioGroup.OnCheckedChangeListener {
    /**
     * True only during setAutoModeChecked, so its own check() calls do not fire onAutoSelected or
     * onHandSelected again.
     */
    protected boolean ignoreCheckEvents = false;

    protected View handOperateBar;
    protected View autoOperateBar;
    protected ToastAnimationView noFaceToast;
    protected RadioGroup modeRadioGroup;
    private ImageButton undoButton;
    protected SeekBar intensitySeekBar;

    /**
     * Read in onViewCreated to pick which bar starts visible, and by isPanelShown before the bars
     * exist.
     */
    protected boolean isAutoMode;
    /**
     * Key handed to applyEffect on each auto apply; empty until a subclass sets it.
     */
    protected String modelKey = "";
    /**
     * True until the first switchMode into auto; only that entry seeds the seek bar, from
     * getInitialProgress or with 0.
     */
    protected boolean firstAutoSwitch = true;
    protected boolean handPending = false;

    @Override
    protected int getModuleType() {
        return 1;
    }

    /**
     * Calls the superclass directly because stopModule in this class is routed here; calling
     * stopModule instead would loop back into this hook.
     */
    protected void onModuleStop() {
        super.stopModule();
    }

    protected void onModuleResume() {
        super.resumeModule();
    }

    /**
     * Concatenates the parameter lists of the models in stack order, skipping null models and null
     * lists, and returns null when the stack is null or nothing was gathered. Example: lists [0.2,
     * 0.5], null and [0.8] give [0.2, 0.5, 0.8].
     */
    protected ArrayList<Float> collectModelParameters() {
        List<ImageStackModel> models = nativeController.getImageStackModels();
        if (models == null) {
            return null;
        }

        ArrayList<Float> parameters = new ArrayList<>();
        for (ImageStackModel model : models) {
            if (model != null && model.getParameters() != null) {
                parameters.addAll(model.getParameters());
            }
        }

        return parameters.isEmpty() ? null : parameters;
    }

    /**
     * Returns whether the auto operation bar is shown, falling back to the auto-mode flag before the view exists.
     */
    public boolean isPanelShown() {
        return autoOperateBar == null ? isAutoMode : autoOperateBar.isShown();
    }

    /**
     * Returns true when the auto-mode operation panel is currently visible.
     */
    protected boolean isAutoPanelVisible() {
        // Unlike isPanelShown, this checks only the bar's own flag, not its parents, and needs the
        // view to exist.
        return autoOperateBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the "not auto model" toast.
     */
    protected void showNotAutoModelToast() {
        noFaceToast.setText(getString(R.string.beauty_main_not_auto_model));
        noFaceToast.setTextSize(15);
        noFaceToast.setBackgroundColor(getResources().getColor(R.color.beauty_no_face_toast_bg));
        noFaceToast.setTextColor(Color.WHITE);
        noFaceToast.show(2000);
    }

    protected abstract void onAutoSelected();

    protected abstract void onHandSelected();

    /**
     * Switches between auto and hand operation modes and updates the UI.
     */
    protected void switchMode(boolean autoMode, boolean applyInitialProgress) {
        if (autoMode) {
            if (firstAutoSwitch) {
                if (applyInitialProgress) {
                    // With an initial progress of 50 the bar goes to 50; the effect and
                    // onProgressChanged2 then get the value read back from the bar, so a value
                    // past the bar's max arrives clamped.
                    intensitySeekBar.setProgress(getInitialProgress());
                    applyEffect(modelKey, intensitySeekBar.getProgress(), true);
                    onProgressChanged2(intensitySeekBar.getProgress());
                } else {
                    // Deferred entry: the bar starts at 0 and the initial level is applied later,
                    // as BaseMultiFaceFragment.onFaceSelected does after a face is picked.
                    intensitySeekBar.setProgress(0);
                }
            } else if (!nativeController.hasEffect()) {
                intensitySeekBar.setProgress(0);
            }

            // Cleared on the deferred path too, so seeding happens on one entry at most.
            firstAutoSwitch = false;
            autoOperateBar.setVisibility(View.VISIBLE);
            handOperateBar.setVisibility(View.GONE);
        } else {
            autoOperateBar.setVisibility(View.GONE);
            handOperateBar.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getInitialProgress();

    /** A level was picked on the auto bar. */
    protected void onAutoProgressSelected(int progress) {
        applyEffect(modelKey, progress, true);
    }

    /**
     * Synchronizes the auto/hand radio group selection without triggering callbacks.
     */
    protected void setAutoModeChecked(boolean autoMode) {
        if (modeRadioGroup == null) {
            return;
        }

        // RadioGroup.check calls the listener synchronously, so raising the flag around it covers
        // those callbacks.
        ignoreCheckEvents = true;
        if (autoMode) {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_auto);
        } else {
            modeRadioGroup.check(R.id.rbtn_beauty_bar_hand);
        }
        ignoreCheckEvents = false;
    }

    /**
     * Enables or disables the undo button and its visibility state.
     */
    protected void setUndoEnabled(boolean enabled) {
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
            // Disabling also removes the button from the layout, so a disabled undo is never seen.
            undoButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void stopModule() {
        // Routed through onModuleStop so a subclass can override the hook while the base behavior
        // still runs through its super call.
        onModuleStop();
    }

    @Override
    protected void resumeModule() {
        onModuleResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (ignoreCheckEvents) {
            return;
        }

        switch (checkedId) {
            case R.id.rbtn_beauty_bar_auto:
                onAutoSelected();
                break;

            case R.id.rbtn_beauty_bar_hand:
                onHandSelected();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handles its own ids first; only the undo id is dispatched here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ibtn_beauty_undo:
                onUndo();
                break;

            default:
                break;
        }
    }

    protected abstract void onUndo();

    /**
     * Initializes shared beauty-effect views after the base view setup completes.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View handModeLayout = view.findViewById(R.id.ll_beauty_hand_mode);
        View autoModeLayout = view.findViewById(R.id.ll_beauty_auto_mode);
        ViewUtils.fitLayout(hostActivity, handModeLayout);
        ViewUtils.fitLayout(hostActivity, autoModeLayout);

        handOperateBar = view.findViewById(R.id.ll_beauty_hand_operate_bar);
        autoOperateBar = view.findViewById(R.id.ll_beauty_auto_operate_bar);

        // The bars start in the mode chosen before the view existed.
        handOperateBar.setVisibility(isAutoMode ? View.GONE : View.VISIBLE);
        autoOperateBar.setVisibility(isAutoMode ? View.VISIBLE : View.GONE);

        undoButton = (ImageButton) view.findViewById(R.id.ibtn_beauty_undo);
        // Undo starts hidden until a subclass enables it.
        setUndoEnabled(false);
        undoButton.setOnClickListener(this);

        noFaceToast = (ToastAnimationView) view.findViewById(R.id.tav_no_face);

        modeRadioGroup = (RadioGroup) view.findViewById(R.id.rg_auto_hand);
        modeRadioGroup.setOnCheckedChangeListener(this);

        // The task label is built from the concrete subclass name, so each module's task is told
        // apart.
        TaskExecutor.execute(new WaitViewCreateTask(this, getClass().getSimpleName() + "WaitViewCreateTask"));
    }


    /**
     * Posts the view-update task to the UI thread.
     */
    @Override
    protected void refreshUi() {
        // Skipped when the fragment has no host activity.
        if (hostActivity != null) {
            hostActivity.runOnUiThread(new UiUpdateTask(this));
        }
    }

    /**
     * Hook invoked after the initial progress has been applied on entering auto mode.
     */
    protected void onProgressChanged2(int progress) {
    }

    protected void onModeUpdate() {
    }

    protected abstract void onRefresh();
}
