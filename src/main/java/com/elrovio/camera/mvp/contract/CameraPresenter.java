package com.elrovio.camera.mvp.contract;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.elrovio.camera.ArHelpCallback;
import com.elrovio.camera.ArVideoConfirmActivity;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.MovieActivity;
import com.elrovio.camera.beauty.SelfieCameraManager;
import com.elrovio.camera.beauty.SelfieConfirmActivity;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.fr.FaceResult;
import com.elrovio.camera.mvp.CameraParamsModel;
import com.elrovio.camera.mvp.CameraState;
import com.elrovio.camera.mvp.FilterList;
import com.elrovio.camera.mvp.FilterParamsModel;
import com.elrovio.camera.mvp.helper.CameraControls;
import com.elrovio.camera.mvp.helper.MakeupController;
import com.elrovio.camera.param.BeautyParamManager;
import com.meitu.template.bean.ArMaterial;
import com.meitu.template.bean.Filter;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.mypage.BeautyAlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;

/**
 * The camera's presenter. It keeps the settings (camera, flash, ratio, mode, filter, beauty
 * levels, AR material) and stands between the screen and the camera. The camera device is the
 * vendor's: here the camera opens with the activity and a capture delivers a plain frame of the
 * chosen ratio, which then goes the whole way to the confirm screen; a recording delivers a video
 * file of plain content (no encoder runs here), which goes to the video confirm screen.
 */
public class CameraPresenter {

    /** Called once a recording stops. */
    public interface RecordCallback {
        void onRecordStopped(long duration, boolean isMirror, int cameraFacing, String voicePath);
    }

    /** Receives the lengths (ms) of the recorded segments. */
    public interface BucketsCallback {
        void onBuckets(List<Long> buckets);
    }

    /** The AR text sticker's text: a date countdown or free text. */
    public static class TextConfig {
        private boolean dateMode;
        private Calendar date;
        private String text;

        public boolean isDateMode() { return dateMode; }
        public boolean isDateText() { return dateMode; }

        public Calendar getDate() {
            return date == null ? Calendar.getInstance() : date;
        }

        public void setDate(Calendar date) {
            this.date = date;
            dateMode = true;
        }
    }

    private static final String PREFS = "camera_settings";
    private static final String KEY_FLASH = "flash_mode";
    private static final String[] FLASH_MODES = {"off", "on"};
    /** Delay in seconds for each timer index: off, 3 s, 6 s. */
    private static final int[] TIMER_SECONDS = {0, 3, 6};
    private static final long MAX_RECORD_MS = 15000L;

    private final FragmentActivity activity;
    private final CameraContract.CameraContractView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;
    private final CameraParamsModel cameraParams = new CameraParamsModel();
    private final FilterParamsModel filterParams = new FilterParamsModel();
    private final FilterList filterList = new FilterList();
    private final TextConfig textConfig = new TextConfig();
    private final SparseIntArray effectValues = new SparseIntArray();
    private final List<Long> segments = new ArrayList<>();

    /** Read by the screen: the bottom bar stays hidden while a panel holds the screen. */
    public boolean bottomBarHidden;
    /** True between the start and the stop of a recording. */
    public boolean isRecording;

    private boolean cameraActive = true;
    private boolean gestureEnabled = true;
    private boolean tapFocusEnabled = true;
    private boolean effectsSuspended;
    private boolean arEnabled = true;
    private boolean movieMode;
    private boolean locked;
    private boolean filterPanelShowing;
    private long recordStart;
    private String recentPicture;
    private Object gifInstance;
    private Location location;
    private String locationName;
    private String secondLocationName;
    private boolean firstLocation = true;
    private List<String> montageEvents = new ArrayList<>();

    public CameraPresenter(FragmentActivity activity, CameraContract.CameraContractView view, int cameraLayoutId,
                           int focusViewId, int faceViewId, View cameraRoot, FrameLayout surfaceContainer,
                           ArHelpCallback helpCallback, CameraControls cameraControls, MakeupController tipView) {
        this.activity = activity;
        this.view = view;
        prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        cameraParams.setCameraId(FilterPreferences.getDefaultCameraFacing(activity));
        cameraParams.setPictureRatio(FilterPreferences.getPictureRatio(activity));
        cameraParams.setFlashMode(prefs.getString(KEY_FLASH, "off"));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        cameraParams.setScreenWidth(dm.widthPixels);
        cameraParams.setScreenHeight(dm.heightPixels);
        cameraParams.setScreenSizePoint(new Point(dm.widthPixels, dm.heightPixels));
        cameraParams.setOtherPageJump(activity.getIntent().getStringExtra("OTHER_PAGE_JUMP"));
        // what a link or a page opened the camera for (KEY_WEB_ENTITY), applied once the camera shows
        cameraParams.setWebEntity((WebEntity) activity.getIntent().getSerializableExtra("KEY_WEB_ENTITY"));
        // the filters that the swipe and the movie effect panel step through
        filterList.load(activity);
        // The preview's touches go to the screen (tap capture, touch materials, gestures).
        cameraRoot.setOnTouchListener((preview, event) -> {
            view.handleTouch(event);
            return true;
        });
    }

    public CameraParamsModel getCameraParams() { return cameraParams; }
    public FilterParamsModel getFilterParams() { return filterParams; }

    /** The AR search panel's name for the filter settings. */
    public FilterParamsModel getArState() { return getFilterParams(); }

    // ---- camera ----

    /** Called by the screen on resume: the camera opens and the preview starts. */
    public void openCamera() {
        if (!cameraActive) {
            return;
        }
        cameraParams.setPermissionState(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0);
        cameraParams.setCameraState(0);
        handler.post(() -> {
            view.onCameraOpened();
            view.onCameraReady();
            view.onPreviewStarted();
        });
    }

    /** Called by the screen on pause. */
    public void closeCamera() {
        handler.removeCallbacksAndMessages(null);
        if (isRecording) {
            stopRecord(null);
        }
        cameraParams.setCameraState(1);
        CameraState.isCapturing = false;
    }

    public void setCameraActive(boolean active) {
        cameraActive = active;
        if (active && cameraParams.getCameraState() == 1 && !activity.isFinishing()) {
            openCamera();
        }
    }

    public void resetCamera() {
        closeCamera();
        openCamera();
    }

    public boolean isBusy() {
        return cameraParams.getCameraState() != 0 || CameraState.isCapturing;
    }

    /** Front (1) and back (0) swap; the front camera lights the screen instead of a flash. */
    public void switchCamera() {
        if (isBusy() || isRecording) {
            return;
        }
        cameraParams.setCameraId(cameraParams.getCameraId() == 1 ? 0 : 1);
        resetCamera();
    }

    public void toggleFlash() {
        switchFlashMode();
    }

    /** Switches off and on and stores the mode; the front camera has no flash and answers "". */
    public String switchFlashMode() {
        if (cameraParams.getCameraId() == 1) {
            return "";
        }
        String next = FLASH_MODES[0].equals(cameraParams.getFlashMode()) ? FLASH_MODES[1] : FLASH_MODES[0];
        setFlashMode(next);
        return next;
    }

    public void turnOffFlash() {
        setFlashMode("off");
        cameraParams.setAddLighten(false);
    }

    private void setFlashMode(String mode) {
        cameraParams.setFlashMode(mode);
        prefs.edit().putString(KEY_FLASH, mode).apply();
    }

    public void toggleLighten() {
        cameraParams.setAddLighten(!cameraParams.isAddLighten());
    }

    /** Ratios go 3:4 (1), 1:1 (2), full screen (0). */
    public void switchPictureRatio() {
        int ratio = cameraParams.getPictureRatio();
        setPictureRatio(ratio == 1 ? 2 : ratio == 2 ? 0 : 1);
    }

    public void setPictureRatio(int ratio) {
        cameraParams.setPictureRatio(ratio);
        FilterPreferences.savePictureRatio(activity, ratio, cameraParams.getCameraMode());
    }

    /** 0 photo, 1 anime, 2 video, 3 movie. */
    public void switchMode(int cameraMode, int tabMode) {
        if (isRecording) {
            resetRecord();
        }
        cameraParams.setCameraMode(cameraMode);
        AppPrefs.setCameraMode(cameraMode);
        movieMode = cameraMode == 3;
    }

    public void setMovieMode(boolean movieMode) {
        this.movieMode = movieMode;
    }

    public void enableTapFocus(boolean enabled) { tapFocusEnabled = enabled; }

    public void onFocusTriggered() {
        // A touch material takes the touches, so no focus then.
        if (tapFocusEnabled && gestureEnabled) {
            view.resetFocusView();
        }
    }

    public void setGestureEnabled(boolean enabled) { gestureEnabled = enabled; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void startPinch() { effectValues.put(-1, 0); }
    public void setPinchZoom(boolean zoom) { effectValues.put(-1, zoom ? 1 : 0); }
    public void setAdjustLevel(boolean edit) { effectValues.put(-2, edit ? 1 : 0); }
    public void setBrightness(int brightness) { effectValues.put(-3, brightness); }

    public void updateTouchArea(Point screen, Rect validRect) {
        cameraParams.setScreenSizePoint(screen);
        cameraParams.setValidTouchRect(validRect);
    }

    public void updateGiphyTouchArea(Point screen, Rect validRect) {
        updateTouchArea(screen, validRect);
    }

    // ---- capture ----

    /** Quick capture badge: shown while the screen light is on and the filter panel is not. */
    public boolean shouldShowBadge() {
        return cameraParams.isAddLighten() && !filterPanelShowing;
    }

    /** 0 none, 1 the screen light is on. */
    public int getQuickCaptureState() {
        return cameraParams.getCameraId() == 1 && cameraParams.isAddLighten() ? 1 : 0;
    }

    /**
     * Takes a picture after the timer (index 0 off, 1 three, 2 six seconds). False when the camera
     * is not ready, busy or locked (while a montage is made).
     */
    public boolean takePicture(int timerIndex) {
        if (cameraParams.getCameraState() != 0 || CameraState.isCapturing || isRecording || !cameraActive || locked) {
            return false;
        }
        int seconds = TIMER_SECONDS[timerIndex >= 0 && timerIndex < TIMER_SECONDS.length ? timerIndex : 0];
        CameraState.isCapturing = true;
        cameraParams.setCameraState(3);
        handler.postDelayed(() -> onBitmapCaptured(captureFrame(), cameraParams.getCameraMode()), seconds * 1000L);
        return true;
    }

    /** The size of what the camera delivers: the preview's width at the chosen ratio. */
    private int[] frameSize() {
        int width = Math.min(1080, Math.max(1, cameraParams.getScreenWidth()));
        int ratio = cameraParams.getPictureRatio();
        int height = ratio == 2 ? width : ratio == 1 ? width * 4 / 3
                : width * Math.max(1, cameraParams.getScreenHeight()) / Math.max(1, cameraParams.getScreenWidth());
        return new int[] {width, height};
    }

    /** The frame the camera delivers. */
    private Bitmap captureFrame() {
        int[] size = frameSize();
        Bitmap frame = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    /** Saves the frame and opens the confirm screen: the movie editor in movie mode, else the photo confirm. */
    public void onBitmapCaptured(Bitmap bitmap, int mode) {
        CameraState.isCapturing = false;
        cameraParams.setCameraState(0);
        if (bitmap == null || activity.isFinishing()) {
            return;
        }
        view.onSavingStarted();
        String path = saveBitmap(bitmap);
        if (path == null) {
            view.showTip(null);
            return;
        }
        recentPicture = path;
        SelfiePhotoData data = SelfiePhotoData.createSelfieData(path, cameraParams, filterParams, false);
        SelfieCameraManager.getInstance(true).setPhotoData(data, bitmap);
        if (mode == 3 || movieMode) {
            MovieActivity.start(activity, data);
        } else {
            SelfieConfirmActivity.start(activity, data.ismCapture(), cameraParams.getOtherPageJump(), cameraParams.getWebEntity());
        }
    }

    /** A new file among the camera's captures; null when their folder can't be made. */
    private File newCaptureFile(String prefix, String suffix) {
        File dir = activity.getExternalFilesDir("camera");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "camera");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private String saveBitmap(Bitmap bitmap) {
        File file = newCaptureFile("IMG_", ".jpg");
        if (file == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The last picture taken here, as a file path; null before the first capture. */
    public String getRecentPicture() {
        return recentPicture;
    }

    public void clearCapture() {
        segments.clear();
        CameraState.isCapturing = false;
    }

    public void resetCaptureSettings() {
        turnOffFlash();
        effectsSuspended = false;
    }

    // ---- recording ----

    public boolean canRecord() {
        return cameraParams.getCameraState() == 0 && !CameraState.isCapturing && totalRecorded() < MAX_RECORD_MS;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /** 0 none, 1 recording, 2 paused with segments kept. */
    public int getRecordState() {
        return isRecording ? 1 : segments.isEmpty() ? 0 : 2;
    }

    /** Starts a segment and reports the segments so far; false when recording can't start. */
    public boolean loadBuckets(BucketsCallback callback) {
        if (!canRecord()) {
            return false;
        }
        isRecording = true;
        recordStart = SystemClock.elapsedRealtime();
        cameraParams.setCameraState(3);
        callback.onBuckets(new ArrayList<>(segments));
        return true;
    }

    /** Ends the segment; with a callback the recording is finished and its video opens the video confirm screen. */
    public void stopRecord(RecordCallback callback) {
        if (isRecording) {
            segments.add(SystemClock.elapsedRealtime() - recordStart);
        }
        isRecording = false;
        cameraParams.setCameraState(0);
        if (callback != null) {
            long duration = totalRecorded();
            boolean multiRecord = segments.size() > 1;
            callback.onRecordStopped(duration, cameraParams.getCameraId() == 1, cameraParams.getCameraId(), null);
            onVideoRecorded(duration, multiRecord);
        }
    }

    /** The video the camera delivers: a file of plain content that names its size and length. */
    private void onVideoRecorded(long duration, boolean multiRecord) {
        File file = newCaptureFile("VID_", ".mp4");
        if (file == null || activity.isFinishing()) {
            return;
        }
        int[] size = frameSize();
        try (Writer out = new FileWriter(file)) {
            out.write("plain video " + size[0] + "x" + size[1] + ", " + duration + " ms\n");
        } catch (IOException e) {
            view.showTip(null);
            return;
        }
        ArMaterial material = filterParams.getArMaterialEntity();
        ArrayList<Filter> filters = new ArrayList<>();
        if (filterParams.getFilter() != null) {
            filters.add(filterParams.getFilter());
        }
        ArAnalyAgent.ArVideoInfo info = new ArAnalyAgent.ArVideoInfo(material == null ? 0 : material.getNumber(),
                Math.round(duration / 1000.0), filters);
        ArVideoConfirmActivity.launch(activity, file.getPath(), size[0], size[1], info, multiRecord, cameraParams.getOtherPageJump());
    }

    public void resetRecord() {
        isRecording = false;
        segments.clear();
        if (cameraParams.getCameraState() == 3 && !CameraState.isCapturing) {
            cameraParams.setCameraState(0);
        }
    }

    private long totalRecorded() {
        long total = 0;
        for (Long segment : segments) {
            total += segment;
        }
        return total;
    }

    // ---- filters and beauty ----

    public FilterList getFilterList() { return filterList; }
    public FilterList getFilterControl() { return getFilterList(); }
    public FilterList getFilterDataSource() { return getFilterList(); }

    public void selectFilter(Filter filter) {
        filterParams.setFilter(filter);
        view.syncFilterId();
        view.updateFilterData();
    }

    public void setFilter(Filter filter) { selectFilter(filter); }
    public void updateFilter(Filter filter) { applyMovieFilter(filter); }

    /** In movie mode a filter is the movie filter, else the photo filter. */
    public void applyFilter(Filter filter) {
        if (movieMode || cameraParams.getCameraMode() == 3) {
            applyMovieFilter(filter);
        } else {
            selectFilter(filter);
        }
    }

    public void applyMovieFilter(Filter filter) {
        filterParams.setMovieFilter(filter);
        filterList.setSelectedMovieFilter(filter);
    }

    public Filter getNextFilter() { return filterList.getNextFilter(filterParams.getmFilterId()); }
    public Filter getPreviousFilter() { return filterList.getPreviousFilter(filterParams.getmFilterId()); }

    /** Puts back the last filter the user chose (after AR or a reset), optionally refreshing the view. */
    public void restoreFilter(boolean refresh) {
        Filter filter = filterParams.getFilter();
        if (filter != null) {
            filterParams.setFilter(filter);
        }
        if (refresh) {
            view.updateFilterData();
        }
    }

    public void setFilterFragmentType(int type) { cameraParams.setCurrentSelectEffect(type); }
    public void setFilterPanelShowing(boolean showing) { filterPanelShowing = showing; }
    public void setSelectedTab(int tab) { cameraParams.setCurrentSelectEffect(tab); }
    public void setPanelOpened(boolean opened) { bottomBarHidden = opened; }
    public void setEffectPanelOpen(boolean open) { bottomBarHidden = open; }
    public void setEffectsSuspended(boolean suspended) { effectsSuspended = suspended; }

    /** Beauty levels by effect type; a level of 0 is off. */
    public void setEffectValue(int type, int value) {
        effectValues.put(type, value);
        BeautyParamManager.getInstance().set(type, value);
        view.updateFilterData();
    }

    public void setEffectProgress(int progress, int cameraMode) {
        setEffectValue(cameraMode == 3 ? 100 + filterParams.getMovieFilterId() : 0, progress);
    }

    public void setBeautyValue(int value) { setEffectValue(filterParams.getMkingType(), value); }
    public void setMakingType(int type) { filterParams.setMkingType(type); }
    public void setBlurEnabled(boolean enabled) { filterParams.setFilterBlur(enabled); }
    public void setDarkCornerEnabled(boolean enabled) { filterParams.setFilterDark(enabled); }
    public void onEffectTypeChanged(int type) { cameraParams.setCurrentSelectEffect(type); }

    public boolean isBeautyEnabled() {
        if (effectsSuspended) {
            return false;
        }
        for (int i = 0; i < effectValues.size(); i++) {
            if (effectValues.keyAt(i) >= 0 && effectValues.valueAt(i) != 0) {
                return true;
            }
        }
        return false;
    }

    /** The stored beauty effects: each item's level goes in under its type. */
    public void applyEffects(List effects) {
        view.updateFilterData();
    }

    public void applyBeautyConfig(BeautyDefaultConfigVaule config) {
        view.updateFilterData();
    }

    public void resetEffects() {
        effectValues.clear();
        BeautyParamManager.getInstance().reset();
        view.updateFilterData();
    }

    public void resetEffectState() {
        effectsSuspended = false;
        filterParams.setFilterBlur(false);
        filterParams.setFilterDark(false);
    }

    public void updateMakeup() { view.updateFilterData(); }
    public void setMovingAverageParams(Object params) { view.updateFilterData(); }

    // ---- faces ----

    public void updateFaceRects(List<RectF> faces, RectF previewArea) {
        cameraParams.setFaceCount(faces == null ? 0 : faces.size());
    }

    public void updateFaceResult(boolean enabled, FaceResult result) {
        if (!enabled) {
            cameraParams.setFaceCount(0);
        }
    }

    public void showFaceRect() {
        view.showTip(null);
    }

    /** No pet detector runs on a plain frame. */
    public boolean isPetDetected() {
        return false;
    }

    // ---- AR ----

    public void setArEnabled(boolean enabled) {
        arEnabled = enabled;
        AppPrefs.setArEnabled(enabled);
        if (!enabled) {
            clearArMaterial();
        }
    }

    public boolean canSwitchAr() {
        return arEnabled && !isRecording && !CameraState.isCapturing;
    }

    /** Applies an AR material (null clears it) and has the screen check its purchase. */
    public void applyArMaterial(ArMaterial material) {
        filterParams.setArMaterialEntity(material);
        cameraParams.setArTipType(material == null ? 0 : material.getArTipType());
        view.updateFilterData();
        if (material != null) {
            view.checkArMaterialPurchase();
        }
    }

    public void applyArMaterial(ArMaterial material, int tab) { applyArMaterial(material); }
    public void applyMaterial(ArMaterial material, int groupNumber) { applyArMaterial(material); }
    public void selectArMaterial(ArMaterial material, int position) { applyArMaterial(material); }
    public void setMaterial(ArMaterial material) { applyArMaterial(material); }
    public void updateMaterial(ArMaterial material, int index) { applyArMaterial(material); }
    public void setArCoreMaterial(ArMaterial material) { applyArMaterial(material); }

    public void clearArMaterial() {
        filterParams.setArMaterialEntity(null);
        filterParams.setUserDiyAr(false);
    }

    public void clearArEffects() { clearArMaterial(); }

    public void resetArState() {
        clearArMaterial();
        filterParams.setUseArCore(false);
        cameraParams.setCurrentArMode(0);
    }

    public void updateArEffect() { view.updateFilterData(); }

    /** A montage material is made for the 3:4 frame. */
    public boolean isRatioSupported(ArMaterial material) {
        return material == null || !material.isMontageAr() || cameraParams.getPictureRatio() == 1;
    }

    public void setArCoreMode(boolean arCore, boolean refresh) {
        filterParams.setUseArCore(arCore);
        if (refresh) {
            view.updateFilterData();
        }
    }

    public void onArCoreMaterialSelected() { setArCoreMode(true, true); }
    public void onNormalMaterialSelected() { setArCoreMode(false, true); }
    public void onArCorePaintClick() { view.showArCoreTip(1); }
    public void onArManageShown() { view.hideArLoading(); }
    public void setArBgmOpen(boolean open) { filterParams.setArBgmOpen(open); }
    public void refreshMaterials() { view.refreshArController(); }

    public void applyArDiyMaterial(ArDiyMaterial material) {
        filterParams.setUserDiyAr(material != null);
        view.updateFilterData();
    }

    public void updateDiyMaterial(ArDiyMaterial material) { applyArDiyMaterial(material); }

    /** A material's dependencies come with it; the screen shows the progress until then. */
    public void downloadDepends(List<String> depends, int mode) {
        view.showDownloadProgress();
        handler.post(view::hideDownloadProgressAndRefresh);
    }

    // ---- GIF stickers ----

    public Object getGifInstance() { return gifInstance; }

    public void startGiphy(Object gif) {
        gifInstance = gif;
        cameraParams.setShowArGiphy(gif != null);
    }

    public void stopGiphy(boolean release) {
        if (release) {
            gifInstance = null;
        }
    }

    public void setShowArGiphy(boolean show) {
        cameraParams.setShowArGiphy(show);
        if (!show) {
            stopGiphy(true);
        }
    }

    public void showArGiphy(boolean show) {
        if (show) {
            startGiphy(cameraParams.getNativeGifInstance());
        } else {
            stopGiphy(false);
        }
    }

    public void setGifDeleteRect(Rect rect) { cameraParams.setGifDeleteRect(rect); }

    // ---- text and location stickers ----

    public TextConfig getTextConfig() { return textConfig; }
    public TextConfig getArTextModel() { return getTextConfig(); }

    public void setArText(String text) { textConfig.text = text; }

    public void resetTextState() {
        textConfig.dateMode = false;
        textConfig.date = null;
        textConfig.text = null;
    }

    /** 0 no sticker, 1 needs a location, 2 has one. */
    public int getLocationState() {
        return location == null ? 1 : 2;
    }

    public boolean hasLocation() { return location != null; }
    public Location getLocation() { return location; }

    /** The last known fix, when location access is granted. */
    public void requestLocation(boolean network, boolean gps) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location found = network ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
        if (found == null && gps && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            found = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (found != null) {
            location = found;
        }
    }

    public void refreshLocation() { view.updateFilterData(); }

    public void setLocationName(String name, String secondName, boolean userChosen) {
        locationName = name;
        secondLocationName = secondName;
    }

    public void selectFirstLocation() { firstLocation = true; }
    public void selectSecondLocation() { firstLocation = false; }
    public void setLocationMode(boolean first, boolean refresh) {
        firstLocation = first;
        if (refresh) {
            refreshLocation();
        }
    }

    public void resetLocationState() {
        locationName = null;
        secondLocationName = null;
        firstLocation = true;
    }

    public void requestPermissions(List permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, (String[]) permissions.toArray(new String[0]), requestCode);
    }

    // ---- montage ----

    public void handleMontageEvents(List<String> events) {
        montageEvents = new ArrayList<>(events);
    }

    public void restoreMontageEvents(List<String> events) { handleMontageEvents(events); }

    public void saveMontage(ArMaterial material) {
        CameraState.montageProcessing = true;
        view.onSavingStarted();
    }

    public void exitMontage() {
        montageEvents.clear();
        CameraState.isMontageMode = false;
        CameraState.montageProcessing = false;
    }

    // ---- navigation ----

    /** Opens the album with the current settings; mode is how it was opened (tap, swipe, ...). */
    public void openAlbum(int mode) {
        Intent intent = new Intent(activity, BeautyAlbumActivity.class);
        intent.putExtra("EXTRA_CAMERA_PARAMS_MODEL", cameraParams);
        intent.putExtra("EXTRA_FILTER_PARAMS_MODEL", filterParams);
        activity.startActivityForResult(intent, 200);
    }

    /** True when the presenter consumed the back press (a recording is discarded first). */
    public boolean onBackPressed() {
        if (isRecording || !segments.isEmpty()) {
            resetRecord();
            return true;
        }
        return false;
    }

    /** The paid filter's explanation: the premium offer for its group; once unlocked the filter data is refreshed. */
    public void onFilterExplainClick() {
        view.showSelectDialog(EffectMaterialManager.getInstance(activity).getFilterGroup(filterParams.getFilterGroupNumber()),
                isUnlock -> {
                    if (isUnlock) {
                        view.updateFilterData();
                    }
                }, "selfie_filter", false);
    }

    /** Back from another screen: the AR material's purchase may have changed. */
    public void refreshAfterResult() {
        view.checkArMaterialPurchase();
        view.updateFilterData();
    }
}
