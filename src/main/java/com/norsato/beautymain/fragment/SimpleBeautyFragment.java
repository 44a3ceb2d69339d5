/*
 * Runs a one-slider beauty edit on a bitmap through a native controller. The slider starts at the
 * saved preference level, or at the data store default when none is saved. The first processing
 * pass is gated by the viewReady, resumed and defaultApplied flags, so it happens at most once.
 * After that, slider, apply, cancel and compare actions hand the work to task objects that receive
 * this fragment. Apply and cancel tasks run on TaskExecutor, and compare tasks are posted to the
 * UI thread.
 */
package com.norsato.beautymain.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.norsato.beautymain.data.BeautyDataStore;
import com.norsato.beautymain.nativecontroller.NativeController;
import com.norsato.beautymain.nativecontroller.SimpleNativeController;
import com.norsato.beautymain.utils.ViewUtils;
import com.norsato.beautymain.widget.gesturewidget.GestureImageView;
import com.norsato.util.TaskExecutor;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;

import app.common.prefs.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：美颜算法的fragment
 */
public class SimpleBeautyFragment extends BaseBeautyModuleFragment {

    SeekBar seekBar;

    GestureImageView processImageView;

    /**
     * Created lazily by getController, so the base class and this fragment share one instance. The
     * view setup and the apply and cancel guards treat null as not yet created.
     */
    SimpleNativeController beautyController;

    /**
     * app 保存见 {@link #onApplyClick()}
     */
    float intensity;

    /**
     * Set once onViewCreated has finished. It is one of the three conditions applyDefaultProcess
     * checks.
     */
    private boolean viewReady;
    /**
     * Set in onReadyToProcess just before the default pass is attempted.
     */
    private boolean resumed;
    /**
     * Becomes true after the default pass is queued, so later calls to applyDefaultProcess return
     * at once.
     */
    private boolean defaultApplied;

    String oneKeyText = "";

    @Override
    protected int getModuleType() {
        return 1;
    }

    @Override
    protected NativeController getController() {
        // Lazy creation returns the same controller on every later call.
        if (beautyController == null) {
            beautyController = new SimpleNativeController();
        }
        return beautyController;
    }

    @Override
    protected void onApplyClick() {
        int progress = seekBar.getProgress();
        // The level is stored before the task is queued, so the next opening of this screen starts
        // from it. This happens even when the guard below skips the apply task.
        AppPrefs.saveBeautyLevel(getContext(),progress);
        reportStatistics();
        // The apply task is queued only while the host activity is alive and a controller exists.
        if (hostActivity != null && beautyController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new SimpleBeautyApplyTask(this, "SimpleBeauty Apply"));
        }
    }

    private void reportStatistics() {
        Map<String, String> event = new HashMap<>(4);
        event.put(getString(R.string.meitu_statistics_beauatretouch_key), String.valueOf(seekBar.getProgress()));
        String valueName = getString(R.string.meitu_statistics_beauatretouchyes);
        Activity activity = hostActivity;
    }

    @Override
    protected void onCancelClick() {
        // Uses the same guard as apply. When the host is finishing, nothing is queued and no
        // loading state is shown.
        if (hostActivity != null && beautyController != null && !isActivityGone()) {
            showLoading();
            TaskExecutor.execute(new SimpleBeautyCancelTask(this, "SimpleBeauty Cancel"));
        }
    }

    private boolean isActivityGone() {
        // True for a missing host as well as one that is finishing. Both cases skip background
        // work.
        return hostActivity == null || hostActivity.isFinishing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_beauty,
                container, false);
        seekBar = v.findViewById(R.id.sb_beauty_simple_level);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        int oldProgress = BeautyDataStore.getDefaultBeautyLevel();
        // The data store default is used only when no level was saved. For example, a saved 70
        // wins over any default.
        int progress= AppPrefs.getBeautyLevel(getContext(),oldProgress);
        // Maps the 0–100 slider level to a 0–1 fraction, so 70 becomes 0.7f.
        intensity = progress / 100.0f;
        seekBar.setProgress(progress);
        processImageView = v.findViewById(R.id.iv_beauty_process_show);
        // When the controller already holds a processed result, it is shown at once instead of
        // leaving the image empty.
        if (beautyController != null && beautyController.getProcessedBitmap() != null) {
            processImageView.setImageBitmap(beautyController.getProcessedBitmap().getImage());
        }
        View seekBoxContainer = v.findViewById(R.id.ll_beauty_operator_container);
        ViewUtils.adaptOperatorContainer(hostActivity, seekBoxContainer);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        oneKeyText = getString(R.string.beauty_one_key);
        titleView.setText(oneKeyText);
        setHelpButtonVisible(false);
        viewReady = true;
    }

    @Override
    protected void onCompareDown() {
        updateOneKeyState(true);
    }

    @Override
    protected void onReadyToProcess() {
        resumed = true;
        // Falls back to the same preference lookup as onCreateView when the view has not been
        // created yet.
        int progress = seekBar != null ? seekBar.getProgress() : AppPrefs.getBeautyLevel(getContext(), BeautyDataStore.getDefaultBeautyLevel());
        applyDefaultProcess(progress);
    }

    @Override
    protected void onCompareUp() {
        updateOneKeyState(false);
    }

    /**
     * Passes true on a compare press and false on release. The task runs on the UI thread and is
     * dropped once the host is gone.
     */
    final void updateOneKeyState(final boolean state) {
        if (isActivityGone()) {
            return;
        }
        hostActivity.runOnUiThread(new SimpleBeautyCompareTask(this, state));
    }

    final void onSecondaryReady() {

    }

    private void applyDefaultProcess(final int progress) {
        // All three checks must pass. A call made before onViewCreated is skipped, and
        // onReadyToProcess is the only caller shown here.
        if (!(viewReady && resumed && !defaultApplied)) {
            //防止多次处理
            return;
        }
        showValueTip(oneKeyText,progress,true);
        // The default level is processed off the UI thread while the value tip is displayed.
        TaskExecutor.execute(new SimpleBeautyDefaultProcessTask(this, "SimpleBeautyDefaultProcessTask", progress));
        defaultApplied = true;
    }

    final void processWithProgress(final int progress) {
        // Loading is shown before the process task is queued on TaskExecutor.
        showLoading();
        TaskExecutor.execute(new SimpleBeautyProcessTask(this, "SimpleBeauty Process", progress));
    }

    @Override
    public void onEnterAnimationEnd() {
        super.onEnterAnimationEnd();
        finished = true;
    }

    /**
     * Declared volatile so that a write made on one thread is seen by any other thread that reads
     * it.
     */
    volatile boolean finished = false;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SimpleBeautySeekBarListener(this);
}
