/*
 * Keeps the state that the camera screen's parts share. Most values live in LiveData fields that
 * are handed out as they are, while a few flags are plain fields that change only through their
 * setters and notify no one. Capture status is not held here but read from a static flag in
 * CameraState. The query methods treat an unset LiveData value as the default case.
 */
package com.elrovio.camera;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.data.FilterData;
import com.elrovio.camera.mvp.CameraState;

/**
 * The camera screen's shared state: the panels and fragments post into it, ActivityCamera
 * observes it.
 */
public class CameraViewModel extends ViewModel implements LifecycleObserver {

    /** A beauty effect's slider: its type, name, default and current progress. */
    public static class EffectEvent {
        /**
         * Type, name and default are fixed when the event is created; only progress can change
         * afterwards, through setProgress.
         */
        private final int type;
        private final String name;
        private final int defaultValue;
        private int progress;

        public EffectEvent(int type, String name, int defaultValue, int progress) {
            this.type = type;
            this.name = name;
            this.defaultValue = defaultValue;
            this.progress = progress;
        }

        public int getType() { return type; }
        public String getName() { return name; }
        public int getDefaultValue() { return defaultValue; }
        public int getProgress() { return progress; }
        public void setProgress(int progress) { this.progress = progress; }
    }

    /** A gesture on the preview: action 3 tap, 4 pinch zoom, 5 pinch start, 6 level edit; state 2 is on. */
    public static class AdjustEvent {
        /**
         * Both values are fixed once the event is built, so a new gesture state needs a new event.
         */
        private final int action;
        private final int state;

        public AdjustEvent(int action, int state) {
            this.action = action;
            this.state = state;
        }

        public int getAction() { return action; }
        public int getState() { return state; }
    }

    /**
     * Each LiveData starts with no value, so getValue returns null until something is set or
     * posted.
     */
    private final MutableLiveData<Boolean> frontCameraData = new MutableLiveData<>();
    private final MutableLiveData<EffectEvent> effectChangeEvent = new MutableLiveData<>();
    private final MutableLiveData<EffectEvent> effectStopEvent = new MutableLiveData<>();
    private final MutableLiveData<String> tipsEvent = new MutableLiveData<>();
    private final MutableLiveData<AdjustEvent> adjustEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> movingAverageParamsEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> averageFilterValue = new MutableLiveData<>();
    private final MutableLiveData<Integer> averageSmoothValue = new MutableLiveData<>();
    private final MutableLiveData<Boolean> movingAverageToggleEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> movingAverageResetEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> cameraOpenedEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> filterChangedEvent = new MutableLiveData<>();
    private final MutableLiveData<Integer> pictureRatioLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> restartLiveData = new MutableLiveData<>();
    private final MutableLiveData<FilterData> filterDataLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> filterIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> lockLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> faceTabIndex = new MutableLiveData<>();
    private final MutableLiveData<Integer> cameraModeData = new MutableLiveData<>();
    /**
     * These flags are plain fields, not LiveData: changing them calls no observer, so readers must
     * ask for the current value.
     */
    private boolean filterOverridden;
    private boolean touchMode;
    private boolean touchMaterial;
    private boolean arPanelShown;

    /**
     * The getters return the live fields themselves, so a caller's setValue or postValue reaches
     * every observer of that field.
     */
    public MutableLiveData<Boolean> getFrontCameraData() { return frontCameraData; }
    public MutableLiveData<EffectEvent> getEffectChangeEvent() { return effectChangeEvent; }
    public MutableLiveData<EffectEvent> getEffectStopEvent() { return effectStopEvent; }
    public MutableLiveData<String> getTipsEvent() { return tipsEvent; }
    public MutableLiveData<AdjustEvent> getAdjustEvent() { return adjustEvent; }
    public MutableLiveData<Boolean> getMovingAverageParamsEvent() { return movingAverageParamsEvent; }
    public MutableLiveData<Integer> getAverageFilterValue() { return averageFilterValue; }
    public MutableLiveData<Integer> getAverageSmoothValue() { return averageSmoothValue; }
    public MutableLiveData<Boolean> getMovingAverageToggleEvent() { return movingAverageToggleEvent; }
    public MutableLiveData<Boolean> getMovingAverageResetEvent() { return movingAverageResetEvent; }
    public MutableLiveData<Boolean> getCameraOpenedEvent() { return cameraOpenedEvent; }
    public MutableLiveData<Integer> getFilterChangedEvent() { return filterChangedEvent; }
    public MutableLiveData<Integer> getPictureRatioLiveData() { return pictureRatioLiveData; }
    public MutableLiveData<Boolean> getRestartLiveData() { return restartLiveData; }
    public MutableLiveData<FilterData> getFilterDataLiveData() { return filterDataLiveData; }
    public MutableLiveData<Integer> getFilterIdLiveData() { return filterIdLiveData; }
    public MutableLiveData<Boolean> getLockLiveData() { return lockLiveData; }
    public MutableLiveData<Integer> getFaceTabIndex() { return faceTabIndex; }
    public MutableLiveData<Integer> getCameraModeData() { return cameraModeData; }

    /** True from the shutter until the presenter has the frame. */
    public boolean isCapturing() {
        // This reads a static field on CameraState rather than this model's own state, so every
        // model instance sees the same value.
        return CameraState.isCapturing;
    }

    /** Photo mode, the default until a mode is posted. */
    public boolean isPictureMode() {
        // A null value, before any mode is posted, counts as photo mode 0; any other mode number
        // gives false.
        Integer mode = cameraModeData.getValue();
        return mode == null || mode == 0;
    }

    /** The filter panel reports its lock (expanded) state through onStatusChanged. */
    public boolean isPanelExpanded() {
        // Boolean.TRUE.equals treats both null and false as not expanded and never unboxes a null
        // value.
        return Boolean.TRUE.equals(lockLiveData.getValue());
    }

    /** Re-delivers the filter state so that every observer redraws. */
    public void notifyUpdate() {
        // Setting the current value again makes LiveData call every active observer even though
        // the data did not change. Because this uses setValue, it must run on the main thread.
        filterDataLiveData.setValue(filterDataLiveData.getValue());
    }

    public boolean isFilterOverridden() { return filterOverridden; }
    public void setFilterOverridden(boolean filterOverridden) { this.filterOverridden = filterOverridden; }
    public void setTouchMode(boolean touchMode) { this.touchMode = touchMode; }
    public boolean isTouchMaterial() { return touchMaterial; }
    public void setTouchMaterial(boolean touchMaterial) { this.touchMaterial = touchMaterial; }
    public boolean isArPanelShown() { return arPanelShown; }
    public void setArPanelShown(boolean arPanelShown) { this.arPanelShown = arPanelShown; }
}
