/*
 * Shows a just-recorded AR video for review in an embedded player fragment and lets the user go
 * back, save and return, save and share, or convert the clip to a GIF. Both save buttons first
 * check free storage, then build an ActionFlow whose steps may open a paid-filter dialog before
 * the export step runs. The player fragment exports to a fresh path, and onSaveSuccess or
 * onSaveFailed then picks between showing the share fragment, a full-screen ad, a jump elsewhere,
 * or finishing. The fields isPendingSave, isSaveAndBack and savedPath carry state between the
 * click handlers and these export callbacks. isPendingSave also decides whether finish() reports
 * RESULT_OK to the caller.
 */
package com.elrovio.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsato.beautymain.utils.FullScreenAdManager;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.FilterHelperFactory;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.materialmanager.MaterialPurchaseManager;
import com.norsato.mtmvcore.MTMVCoreFragment;
import com.norsato.mtmvcore.VideoExporter;
import com.norsato.statistics.Analytics;
import com.norsato.statistics.ConversionReporter;
import com.norsato.statistics.StatisticsCounter;
import com.norsato.statistics.StatisticsReporter;
import com.norsato.util.MediaStoreUtils;
import com.norsato.util.StorageUtil;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.util.common.ToastUtil;
import com.norsato.widget.IconFrontLayout;
import com.norsato.widget.IconFrontView;
import com.norsato.widget.PressImageView;
import com.norsato.widget.wheelview.CheckStrokeTextView;
import com.norsato.widget.ActionFlow;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.beauty.BottomBarHelper;
import com.elrovio.camera.beauty.CameraSessionManager;
import com.elrovio.camera.dialog.MemoryNotEnoughDialog;
import com.elrovio.camera.filter.FilterSelector;
import com.elrovio.camera.mvp.CameraState;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.device.DensityUtil;
import com.meitu.library.util.io.FileUtils;
import com.meitu.library.util.res.ResourceUtils;
import com.meitu.mtmvcore.application.MTMVPlayer;
import com.meitu.mtmvcore.backend.android.AndroidApplicationHost;
import com.meitu.template.bean.Filter;
import com.meitu.template.bean.FilterGroup;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.EventLogger;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.fragment.ImageShareNewFragment;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ArUtils;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.PathUtils;

import app.common.prefs.AppPrefs;
import app.common.prefs.FilterPreferences;
import app.common.prefs.VipUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements several player, export and layout listener interfaces, and most of their methods have
 * empty bodies here. The real work happens on player readiness, share dismissal and the two export
 * result callbacks.
 */
public class ArVideoConfirmActivity extends BaseCameraConfirmActivity implements AndroidApplicationHost.Listener,
        VideoExporter.Callback, MTMVCoreFragment.PlayerCallback, View.OnClickListener, View.OnLayoutChangeListener {

    //region 常量
    public static final int REQUEST_CODE = 1234;
    /**
     * Limits for GIF conversion, checked in isDurationOutOfRange against videoInfo.getDuration()
     * times 1000. For example, a duration of 7 becomes 7000, which exceeds 6000 and counts as too
     * long.
     */
    private static final int MAX_DURATION_MS = 6000;
    private static final int MIN_DURATION_MS = 500;
    private static final int DURATION_TOO_SHORT = 1;
    private static final int DURATION_TOO_LONG = 2;
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_AR_VIDEO_INFO = "AR_VIDEO_INFO";
    public static final String EXTRA_VIDEO_MULTI_RECORD = "VIDEO_MULTI_RECORD";
    public static final float SCALE_EPSILON = 0.02f;
    //endregion

    //region 字段
    FrameLayout container;
    MTMVCoreFragment playerFragment;
    int videoWidth;
    int videoHeight;
    String videoPath = null;
    //endregion

    //region 私有变量
    private BottomBarHelper bottomBarHelper;
    /**
     * Holds 0, DURATION_TOO_SHORT or DURATION_TOO_LONG. It is written only as a side effect of
     * isDurationOutOfRange and is left unchanged when the duration is in range.
     */
    private int durationState = 0;
    /**
     * A new path is assigned just before each export. The export callbacks and the share page read
     * it, so it must be set before playerFragment.save runs.
     */
    String savedPath;
    ArAnalyAgent.ArVideoInfo videoInfo;
    private boolean multiRecord;
    private boolean hasUsableFilter;
    private Filter selectedFilter;
    private String otherPage;
    //endregion

    //region 视图
    private PressImageView saveButton;  // 保存按钮
    IconFrontView gifButton;  // GIF 按钮
    ProgressBar loadingBar;  // GIF 加载进度条
    TextView tipText;  // 提示文字
    private View shareMask;  // 分享遮罩
    private RelativeLayout rootLayout;  // 根布局
    //endregion

    //region 状态
    private boolean isSaveAndBack = false;  // 是否保存后返回
    /**
     * Stays true until onSaveFailed is not involved and onSaveSuccess runs. While true, both save
     * steps export again. Once false, save-and-back simply finishes and save-and-share reopens the
     * share page without exporting.
     */
    boolean isPendingSave = true;  // 是否待保存
    /**
     * Last known root layout height, compared in onLayoutChange to detect real height changes.
     */
    int rootHeight = CameraState.getDefaultRootHeight();
    /**
     * Cleared in onResume and checked in onStop, where it finishes the activity once and is reset.
     */
    boolean finishOnStop;  // 下次停止时是否完成
    boolean isRatioMatchScreen;  // 是否匹配屏幕比例
    private boolean pendingFinish = false;  // 是否有待完成的结束
    View storyShareTip = null;  // Story分享提示
    /**
     * Main-thread handler used for the delayed tip fade. onDestroy clears all of its pending
     * posts.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * While true, startGifConversion returns at once. onCreate clears it through clearGifBusy.
     */
    boolean isGifBusy = false;
    /**
     * Set by showTip. It stops a second too-long tip from being shown over one that is still
     * visible.
     */
    boolean isTipShowing = false;
    /**
     * While true, onClick ignores every click on this screen.
     */
    boolean isClickBlocked = false;
    //endregion

    // region 静态方法
    public static void launch(Activity activity, String filePath, int width, int height,
                              ArAnalyAgent.ArVideoInfo videoInfo, boolean multiRecord,
                              String otherPageJump) {
        // Does nothing if there is no activity or it is already finishing, so no intent is fired
        // from a closing screen.
        if (activity == null || activity.isFinishing()) return;

        Intent intent = new Intent(activity, ArVideoConfirmActivity.class);
        intent.putExtra(EXTRA_PATH, filePath);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        intent.putExtra(EXTRA_AR_VIDEO_INFO, videoInfo);
        intent.putExtra(EXTRA_VIDEO_MULTI_RECORD, multiRecord);
        // The jump extra is written only when it is non-empty, so receivers see it as absent
        // rather than empty.
        if (!TextUtils.isEmpty(otherPageJump)) {
            intent.putExtra("OTHER_PAGE_JUMP", otherPageJump);
        }
        // Started for a result. finish() sets RESULT_OK only after a successful save, so the
        // caller can tell whether a file was written.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    //endregion

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        if (DensityUtil.isFullScreenDevice()) {
            super.adaptFullScreen();
        }
        // Marks the camera page state as 1 while this screen is open. showSharePage sets it back
        // to 0.
        AppPrefs.setCameraPageState(this, 1);
        setContentView(R.layout.activity_ar_video_confirm);
        Analytics.logEvent("video_savepage_imp");
        bottomBarHelper = new BottomBarHelper(confirmPresenter);
        // The extras must be read before initViews, because the ratio check, the GIF button colour
        // and the filter selection all depend on them. The size falls back to 480x640 if it is
        // missing.
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        videoWidth = getIntent().getIntExtra(EXTRA_WIDTH, 480);
        videoHeight = getIntent().getIntExtra(EXTRA_HEIGHT, 640);
        videoInfo = (ArAnalyAgent.ArVideoInfo) getIntent().getSerializableExtra(EXTRA_AR_VIDEO_INFO);
        multiRecord = getIntent().getBooleanExtra(EXTRA_VIDEO_MULTI_RECORD, false);
        // Picks selectedFilter for the paid-filter dialog steps used later in the save flows.
        hasUsableFilter = selectUsableFilter(videoInfo);
        initViews();
        // After a recreation, the fragment manager may still hold the player under its tag. It is
        // reused in that case, and a new one is built from the path and size only when it is
        // absent.
        playerFragment = (MTMVCoreFragment) getSupportFragmentManager().findFragmentByTag(MTMVCoreFragment.TAG);
        if (playerFragment == null) {
            playerFragment = MTMVCoreFragment.newInstance(videoPath, videoWidth, videoHeight, true, null);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, playerFragment, MTMVCoreFragment.TAG);
        // Committing while allowing state loss keeps the replace from throwing if onCreate runs
        // after state has been saved.
        transaction.commitAllowingStateLoss();
        // Must come after initViews, because container is assigned there and would otherwise still
        // be null.
        registerLayoutListener();
        clearGifBusy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad manager and drops any pending tip fade, so no delayed work touches views
        // after destruction.
        FullScreenAdManager.getInstance().release();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in the root height counts. When it changes, the new height is stored and
        // another container layout listener is registered.
        if (rootHeight != rootLayout.getHeight()) {
            rootHeight = rootLayout.getHeight();
            registerLayoutListener();
            Log.d("xyz log", "onLayoutChange");
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page analytics are suspended while the share fragment is showing, so time spent there is
        // not counted as this page.
        if (!isShareShowing) {
            Analytics.onPageEnd("confirmpage_video");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so only a stop that follows a fresh request ends the activity.
        finishOnStop = false;
        if (!isShareShowing) {
            Analytics.onPageStart("confirmpage_video");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The player is paused before super.onStop, so playback does not continue while the screen
        // is hidden.
        if (playerFragment != null) {
            pausePlayer();
        }
        super.onStop();
        if (finishOnStop) {
            finish();
            finishOnStop = false;
        }
    }
    //endregion

    //region 初始化视图
    private void initViews() {
        // Computed first, because the GIF colour, the bottom bar setup and adjustLayout below all
        // read it.
        isRatioMatchScreen = checkRatioMatchesScreen();
        rootLayout = findViewById(R.id.rl_root);
        rootLayout.addOnLayoutChangeListener(this);
        // Both lookups use the same id, so the inflated bar and the layout passed to adjustLayout
        // as the beauty layout are one view.
        RelativeLayout bottombar = findViewById(R.id.rl_camera_beauty_bottom);
        RelativeLayout cameraBeautyLayout = findViewById(R.id.rl_camera_beauty_bottom);
        LayoutInflater.from(this).inflate(R.layout.layout_video_bottom_bar_new, bottombar, true);
        CheckStrokeTextView cbSoundControl = findViewById(R.id.cb_sound_control);
        // Sound starts selected. soundCheckListener handles later toggles.
        cbSoundControl.setSelected(true);
        cbSoundControl.setOnCheckImageViewCheckListener(soundCheckListener);
        View btnBack = findViewById(R.id.btn_back);
        saveButton = findViewById(R.id.btn_save_and_back);
        gifButton = findViewById(R.id.ps_gif);
        loadingBar = findViewById(R.id.pb_loading);
        tipText = findViewById(R.id.tv_tip);
        // Four colours are possible. A duration out of range gives white50 on a screen-ratio
        // layout or the disabled colour otherwise. A duration in range gives white or the selector
        // colour.
        gifButton.setTextColor(ResourceUtils.getColor(isDurationOutOfRange()
                ? (isRatioMatchScreen ? R.color.white50 : R.color.save_bottom_bar_text_disabled)
                : (isRatioMatchScreen ? R.color.white : R.color.save_bottom_bar_text_selector)));
        Analytics.logEventWithParam("video_savepage_gif_imp", "icon状态", isDurationOutOfRange() ? "不可点击" : "可点击");
        View btnSave = findViewById(R.id.btn_save_and_share);
        bottomBarHelper.setup(isRatioMatchScreen, bottombar, (IconFrontLayout) btnBack, (IconFrontLayout) btnSave, saveButton, cbSoundControl, loadingBar);
        btnBack.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        gifButton.setOnClickListener(this);
        shareMask = findViewById(R.id.share_mask);
        container = findViewById(R.id.fl_container);
        confirmPresenter.adjustLayout(isRatioMatchScreen, findViewById(R.id.fl_container), cameraBeautyLayout, bottombar, false);
        // Hides the paid-filter entry on this screen.
        findViewById(R.id.ll_paid_filter).setVisibility(View.GONE);
        // Story 分享提示当前不显示
        if (false) {
            storyShareTip = ((ViewStub) findViewById(R.id.vs_story_share_tip)).inflate();
            btnSave.post(new StoryShareTipRunnable(this, btnSave));
        }
    }

    private void registerLayoutListener() {
        // Adds a new global layout listener on each call. It is called from onCreate and on every
        // root height change.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
    }
    //endregion

    //region 私有方法
    private boolean checkRatioMatchesScreen() {
        // A zero size returns false early, which also avoids dividing by zero.
        if (videoHeight == 0 || videoWidth == 0) {
            return false;
        }
        float ratio = (float) videoWidth / videoHeight;
        // True only when the video ratio is closer to the screen ratio than to 3:4, and ties go to
        // 3:4. For example, 480x640 gives 0.75, which is at distance 0 from 3:4, so the result is
        // false. A 1080x1920 video gives 0.5625, and on a 1080x2340 screen (about 0.4615) it is
        // 0.101 from the screen ratio but 0.1875 from 3:4, so the result is true.
        if (Math.abs(ratio - 3.0F / 4) <= Math.abs(ratio - (float) DensityUtil.getScreenWidth() / DensityUtil.getScreenHeight())) {
            return false;
        }

        return true;
    }

    private boolean isDurationOutOfRange() {
        // With no video info, the duration counts as in range, so the GIF button stays enabled.
        if (videoInfo == null) {
            return false;
        }

        if (videoInfo.getDuration() * 1000 > MAX_DURATION_MS) {
            durationState = DURATION_TOO_LONG;
            return true;
        }
        if (videoInfo.getDuration() * 1000 < MIN_DURATION_MS) {
            durationState = DURATION_TOO_SHORT;
            return true;
        }

        return false;
    }

    /**
     * ar 相关统计
     */
    private void reportArStatistics() {
        if (videoInfo != null) {
            // Only AR materials with a non-zero paid id are reported. The reward-ad case takes
            // priority. Otherwise, a buy-save event is sent when the material is IP AR, the user
            // is not VIP, or the material is not unlocked.
            if (MaterialManager.getInstance().getPaidInfoId(videoInfo.getArMaterialId()) != 0) {
                if (videoInfo.isVideoReward()) {
                    // An id of 0 is sent as "0". Any other id is prefixed with "AR", so 25 becomes
                    // "AR25".
                    StatisticsReporter.reportWithParam(this, "ad_selfie_ar_video_save", "ID", videoInfo.getArMaterialId() == 0 ? "0" : "AR" + videoInfo.getArMaterialId());
                    HashMap<String, String> param = new HashMap<>(4);
                    param.put("ID", videoInfo.getArMaterialId() == 0 ? "0" : "AR" + videoInfo.getArMaterialId());
                    param.put("来源", FilterPreferences.isFromOtherSource() ? "其他" : "自拍");
                    param.put("类型", videoInfo.isIpAr() ? "IPAR" : "非IP付费AR");
                    Analytics.logEventWithMap("ad_selfie_ar_video_save", param);
                } else if (videoInfo.isIpAr() || !VipUtils.isVip() || !ArUtils.isUnlocked(MaterialManager.getInstance().getMaterial(videoInfo.getArMaterialId()))) {
                    StatisticsReporter.reportWithParam(this, "ad_selfie_ar_buy_save", "ID", videoInfo.getArMaterialId() == 0 ? "0" : "AR" + videoInfo.getArMaterialId());
                    HashMap<String, String> param = new HashMap<>(4);
                    param.put("ID", videoInfo.getArMaterialId() == 0 ? "0" : "AR" + videoInfo.getArMaterialId());
                    param.put("来源", FilterPreferences.isFromOtherSource() ? "其他" : "自拍");
                    param.put("类型", videoInfo.isIpAr() ? "IPAR" : "非IP付费AR");
                    Analytics.logEventWithMap("ad_selfie_ar_buy_save", param);
                }
            }
        }

    }


    @Override
    public boolean isSharePageShowing() {
        return isShareShowing;
    }


    /**
     * Created with the instance, before onCreate, so it is already non-null when initViews
     * attaches it to the sound toggle.
     */
    private final CheckStrokeTextView.OnCheckImageViewCheckListener soundCheckListener = new ArVideoSoundCheckListener(this);
    //endregion

    //region 覆写方法
    @Override
    public void finish() {
        // RESULT_OK is set only once an export has succeeded. Otherwise the result stays at the
        // platform default.
        if (!isPendingSave) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 closes this screen, unless the share fragment is on top.
        if (requestCode == 0 && !isShareShowing) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Fast double taps and blocked clicks are dropped before any handling.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if (isClickBlocked) {
            return;
        }

        // Any accepted click first hides the story tip if it is visible.
        if (storyShareTip != null && storyShareTip.getVisibility() == View.VISIBLE) {
            storyShareTip.setVisibility(View.GONE);
        }

        switch (v.getId()) {
            case R.id.btn_back:
                Analytics.logEvent("video_savepage_back");
                finish();
                break;
            case R.id.btn_save_and_back:
                saveVideo();
                break;
            case R.id.btn_save_and_share:
                saveAndShareVideo();
                break;
            case R.id.ll_paid_filter:
                // Opens the paid-filter dialog for the selected filter's group. Without a selected
                // filter, the click does nothing.
                if (selectedFilter != null) {
                    FilterGroup filterGroup = EffectMaterialManager.getInstance(this).getFilterGroup(selectedFilter.getGroupNumber());
                    new PremiumFilterDialog(this, filterGroup)
                            .setSource("selfiesave_paidicon")
                            .setFromSave(true)
                            .setOnUnlockListener(new PaidFilterStoreCallback(this, filterGroup))
                            .show();
                }
                break;
            case R.id.ps_gif:
                startGifConversion();
                break;
        }
    }

    @Override
    public void onPlayerPrepared() {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Always false.
     */
    public boolean isSaveEnabled() {
        return false;
    }

    @Override
    public void onPlayerExit() {
        Log.e("xyz log", "exit");
    }

    @Override
    public void onPlayerCreated(MTMVPlayer mtmvPlayer) {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onPlayerRestart() {

    }

    @Override
    public void pausePlayer() {
        if (playerFragment != null) {
            playerFragment.pause();
        }
    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerStopped() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onPositionChanged(long position, long duration) {

    }

    @Override
    public void onSaveFailed() {
        // For save-and-back, a failure is a toast placed at half the screen height. For
        // save-and-share, the share page still opens, with canJumpHome and needSave both false.
        if (isSaveAndBack) {
            ToastUtil.show(this, getString(R.string.save_share_save_fail), DensityUtil.getScreenHeight() / 2);
        } else {
            showSharePage(false, savedPath, false);
        }
    }

    @Override
    public void onSaveSuccess() {
        // The export is done, so the video is registered with the media store using the player's
        // duration and the recorded size, and the media scanner is notified.
        int[] videoSize = new int[]{videoWidth, videoHeight};
        EventLogger.log("视频录制保存完成");
        // From here on, the save steps no longer export again, and finish() reports RESULT_OK.
        isPendingSave = false;
        saveButton.setImageResource(R.drawable.camera_confirm_save_ic_normal_in_b);
        MediaStoreUtils.insertVideo(savedPath, (int) playerFragment.getDuration(), videoSize, this);
        MediaStoreUtils.notifyMediaScanner(savedPath, BaseApplication.getApplication());
        ArAnalyAgent.logVideoSave(getApplication(), videoInfo, !isSaveAndBack, multiRecord);
        ConversionReporter.report(this, "video_save");
        // For save-and-share, the share page opens with canJumpHome and needSave both true.
        if (!isSaveAndBack) {
            showSharePage(true, savedPath, true);
        } else {
            // The manager is reset and the close listener is set before showIfReady, so the
            // listener is already in place if an ad is shown. When one is shown, this method stops
            // here.
            FullScreenAdManager.getInstance().reset();
            FullScreenAdManager.getInstance().setOnCloseListener(new AdCloseListener(this));
            boolean hasJump = FullScreenAdManager.getInstance().showIfReady(this);
            if (hasJump) {
                return;
            }
            // When a jump is configured, the activity stays open and jumps only if the saved file
            // exists. If no jump is configured, it finishes.
            if (confirmPresenter.hasJumpTarget() || confirmPresenter.hasMaterialJump(videoInfo.getArMaterialId())) {
                if (!TextUtils.isEmpty(savedPath) && FileUtils.exists(savedPath)) {
                    confirmPresenter.jumpWithVideo(savedPath, false, new SaveJumpCallback(this));
                }
            } else {
                finish();
            }
        }


    }

    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        if (playerFragment != null) {
            // A completed clip is restarted from the beginning. Otherwise it resumes where it
            // paused behind the share fragment.
            if (playerFragment.isCompleted()) {
                playerFragment.restart();
            } else {
                playerFragment.resume();
            }
        }
        if (shareMask != null) {
            shareMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerReady() {
        // Playback starts only while the activity is not finishing.
        if (playerFragment != null && !this.isFinishing()) {
            playerFragment.start();
        }
    }

    @Override
    public void onFilterChanged() {

    }

    @Override
    public void onFinishRequested() {
        // Acts only if a finish was deferred earlier, and clears the flag so that finish happens
        // once.
        if (pendingFinish) {
            finish();
            pendingFinish = false;
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }
    //endregion

    //region gif及分享事件
    final void showTip(@StringRes int msgId) {
        // The flag is set before the delayed fade is posted, so repeated GIF taps in the next 3000
        // ms do not stack tips. The fade then runs to alpha 0 over 300 ms.
        isTipShowing = true;
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(msgId);
        mHandler.postDelayed(() -> fadeView(tipText, 0f, 300), 3_000);
    }

    private void startGifConversion() {
        if (isGifBusy) {
            return;
        }
        // The click is logged with the clickable state before any duration gating.
        Analytics.logEventWithParam("video_savepage_gif_clk", "icon状态", isDurationOutOfRange() ? "不可点击" : "可点击");
        if (isDurationOutOfRange()) {
            if (!isTipShowing) {
                // Only a too-long clip shows a tip. A too-short clip returns silently.
                if (durationState == DURATION_TOO_LONG) {
                    showTip(R.string.gif_duration_exceed_limit);
                }
            }
            return;
        }
        // The GIF is 240 wide, and the height keeps the aspect ratio. For example, 480x640 gives
        // 240*640/480 = 320, and 720x1280 gives 426.67, which truncates to 426.
        int scaledHeight = (int) ((float) (240 * videoHeight) / videoWidth);
        // Shows the placeholder icon, the progress bar and the loading text before the conversion
        // task is queued on TaskExecutor.
        gifButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ResourceUtils.getDrawable(R.drawable.ic_arvideo_gif_placeholder),
                null,
                null
        );
        loadingBar.setVisibility(View.VISIBLE);
        gifButton.setText(ResourceUtils.getString(R.string.gif_loading));
        TaskExecutor.execute(new Video2GifTask(this, "Video2Gif", 240, scaledHeight));
    }

    private void clearGifBusy() {
        isGifBusy = false;
    }
    //endregion

    //region 保存统计
    private void recordSaveStatistics() {
        // Counts a save-and-back export: a new-user report, two counters, and then the base class
        // hook onSaveRecorded.
        if (AppPrefs.isNewUser(this)) {
            StatisticsReporter.report(ArVideoConfirmActivity.this, "new_user_take_video_save");
        }
        StatisticsCounter.count(this, "camera save");
        StatisticsCounter.count(this, "project save");
        onSaveRecorded();
    }
    //endregion

    //region 分享
    private void bindSaveShareCallback(ActionFlow actionFlow) {
        actionFlow.addStep(flow -> {
            // For a pending save, this step exports for sharing and counts the same statistics
            // that recordSaveStatistics does, but without calling onSaveRecorded. The counters run
            // even when there is no player fragment.
            if (isPendingSave) {
                if (playerFragment != null) {
                    isSaveAndBack = false;
                    savedPath = PathUtils.newVideoPath();
                    playerFragment.save(savedPath);
                }

                StatisticsCounter.count(ArVideoConfirmActivity.this, "camera save");
                StatisticsCounter.count(ArVideoConfirmActivity.this, "project save");
                if (AppPrefs.isNewUser(ArVideoConfirmActivity.this)) {
                    StatisticsReporter.report(ArVideoConfirmActivity.this, "new_user_take_video_save");
                }
            } else if (!isShareShowing) {
                if (playerFragment != null) {
                    playerFragment.resume();
                }
                showSharePage(false, savedPath, true);
            }
        });
    }

    private void bindShareFilterDialog(ActionFlow actionFlow) {
        // The dialog step is added only for a non-VIP user whose selected filter group is locked
        // and whose group shouldShowPaidDialog accepts. It is added ahead of the save step, and
        // the flow is passed to the unlock callback.
        if (!VipUtils.isVip() && selectedFilter != null && FilterSelector.isGroupLocked(ArVideoConfirmActivity.this, selectedFilter.getGroupNumber())) {
            FilterGroup selectedFilterGroup = EffectMaterialManager.getInstance(this).getFilterGroup(selectedFilter.getGroupNumber());
            if (FilterSelector.shouldShowPaidDialog(selectedFilterGroup)) {
                actionFlow.addStep(flow -> {
                    new PremiumFilterDialog(ArVideoConfirmActivity.this, selectedFilterGroup)
                            .setSource("selfiesave_select")
                            .setFromSave(true)
                            .setOnUnlockListener(new ShareFilterDialogCallback(ArVideoConfirmActivity.this, flow))
                            .show();
                });
            }
        }
    }

    private void bindSaveFilterDialog(ActionFlow actionFlow) {
        // Same gating as the share variant, but the dialog is opened without a source or save flag
        // and uses the save callback.
        if (!VipUtils.isVip() && selectedFilter != null && FilterSelector.isGroupLocked(ArVideoConfirmActivity.this, selectedFilter.getGroupNumber())) {
            FilterGroup selectedFilterGroup = EffectMaterialManager.getInstance(this).getFilterGroup(selectedFilter.getGroupNumber());
            if (FilterSelector.shouldShowPaidDialog(selectedFilterGroup)) {
                actionFlow.addStep(flow -> {
                    new PremiumFilterDialog(ArVideoConfirmActivity.this, selectedFilterGroup)
                            .setOnUnlockListener(new SaveFilterDialogCallback(ArVideoConfirmActivity.this, flow))
                            .show();
                });
            }
        }
    }

    private void bindSaveAction(ActionFlow actionFlow) {
        actionFlow.addStep(flow -> {
            // Caches and the camera session are cleared on every save-and-back run, including runs
            // that only finish.
            FilterHelperFactory.getInstance().clearCache(getApplicationContext());
            MaterialPurchaseManager.getInstance().clearCache(getApplicationContext());
            CameraSessionManager.getInstance().reset();
            if (isPendingSave) {
                if (playerFragment != null) {
                    isSaveAndBack = true;
                    savedPath = PathUtils.newVideoPath();
                    playerFragment.save(savedPath);
                }
                // Runs only when an export is pending, so a later save-and-back that only
                // finishes does not bump the counters again.
                recordSaveStatistics();
            } else {
                finish();
            }
        });
    }

    /**
     * Save-and-back path. It reports AR statistics, then runs an optional paid-filter dialog step
     * followed by the save step.
     */
    private void saveVideo() {
        // Both save buttons require StorageUtil.hasEnoughSpace(50). Otherwise the storage dialog
        // is shown, its later button opens the storage cleaner, and nothing is saved.
        if (!StorageUtil.hasEnoughSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setLaterClickListener(view -> {
                ToastUtils.openStorageCleaner(this);
                Analytics.logEventWithParam("save_storage_alert_clean", "来源", "自拍");
            });
            Analytics.logEventWithParam("save_storage_alert_imp", "来源", "自拍");
            return;
        }
        //需要判断是否有付费滤镜
        reportArStatistics();
        // Steps run in the order they were added, and next() starts the first one. If there is no
        // dialog step, the save step runs at once.
        ActionFlow saveActionFlow = new ActionFlow();
        bindSaveFilterDialog(saveActionFlow);
        bindSaveAction(saveActionFlow);
        saveActionFlow.next();
    }

    private void saveAndShareVideo() {
        // Same storage gate and dialog as saveVideo, so a share never starts without 50 units of
        // free space.
        if (!StorageUtil.hasEnoughSpace(50)) {
            MemoryNotEnoughDialog dialog = new MemoryNotEnoughDialog();
            dialog.show(getSupportFragmentManager(), "");
            dialog.setLaterClickListener(view -> {
                ToastUtils.openStorageCleaner(this);
                Analytics.logEventWithParam("save_storage_alert_clean", "来源", "自拍");
            });
            Analytics.logEventWithParam("save_storage_alert_imp", "来源", "自拍");
            return;
        }

        //需要判断是否有付费滤镜
        reportArStatistics();
        // The share flow mirrors the save flow but ends in the share step, so the export callbacks
        // see isSaveAndBack as false.
        ActionFlow saveActionFlow = new ActionFlow();
        bindShareFilterDialog(saveActionFlow);
        bindSaveShareCallback(saveActionFlow);
        saveActionFlow.next();
    }

    private void fadeView(final View view, final float alpha, long duration) {
        // Animates the view to the given alpha. FadeOutListener receives the animation events for
        // that view.
        view.animate().alpha(alpha).setListener(new FadeOutListener(this, view)).setDuration(duration).start();
    }


    /**
     * 选择可用滤镜
     */
    private boolean selectUsableFilter(ArAnalyAgent.ArVideoInfo videoInfo) {
        // Selects the first non-null filter whose group isPaidGroup accepts and stops there. If
        // none matches, selectedFilter stays null and the method returns false.
        boolean hasUsableFilter = false;
        if (videoInfo != null && videoInfo.getUseFilters() != null) {
            for (Filter filter : videoInfo.getUseFilters()) {
                if (filter != null && FilterSelector.isPaidGroup(ArVideoConfirmActivity.this, filter.getGroupNumber())) {
                    this.selectedFilter = filter;
                    hasUsableFilter = true;
                    break;
                }
            }
        }
        return hasUsableFilter;
    }

    private void reportFilterEvent(FilterGroup filterGroup, String eventID) {
        // Sends the same three parameters to two reporters. It does nothing without a selected
        // filter, and filterGroup must be non-null because its id is read.
        if (selectedFilter != null) {
            Map<String, String> params = new HashMap(16);
            params.put("filter_pkg_id", "" + filterGroup.getId());
            params.put("filter_id", "" + selectedFilter.getFilterId());
            params.put("source", "selfie");
            Analytics.logEventWithMap(eventID, params);
            Bundle bundle = new Bundle();
            bundle.putString("filter_pkg_id", "" + filterGroup.getId());
            bundle.putString("filter_id", "" + selectedFilter.getFilterId());
            bundle.putString("source", "selfie");
            StatisticsReporter.reportWithBundle(this, eventID, bundle);
        }
    }

    private void showSharePage(boolean canJumpHome, String savePath, boolean needSave) {
        // Page state 0 matches the 1 set in onCreate, marking the camera page as left for the
        // share page.
        AppPrefs.setCameraPageState(ArVideoConfirmActivity.this, 0);
        Bundle data = new Bundle();
        // canJumpHome is stored under EXTRA_NEED_SAVE_PIC, and needSave under
        // EXTRA_SAVE_PIC_SUCCESSFUL. The second write of EXTRA_NEED_SAVE_PIC stores the same value
        // again.
        data.putBoolean("EXTRA_NEED_SAVE_PIC", canJumpHome);
        data.putInt("EXTRA_SHARE_PIC_FROM", 9);
        data.putString("EXTRA_SAVE_PIC_PATH", savePath);
        data.putParcelable("EXTRA_SAVE_PIC_PATH_URI", MediaStoreUtils.getContentUri(savePath, BaseApplication.getApplication().getApplicationContext()));
        data.putBoolean("EXTRA_NEED_SAVE_PIC", canJumpHome);
        data.putBoolean("EXTRA_SAVE_PIC_SUCCESSFUL", needSave);
        // Statistics are passed only when video info exists. Otherwise null is stored.
        data.putSerializable("EXTRA_SELFIE_STATISTICS", videoInfo != null ? videoInfo.getStatisticBean() : null);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_save_share, ImageShareNewFragment.newInstance(data), "BaseShareFragment").commitAllowingStateLoss();

        // The mask and isShareShowing are set after the fragment replace. onPause, onResume,
        // onActivityResult and the share step all read isShareShowing, and onShareDismissed hides
        // the mask again.
        shareMask.setVisibility(View.VISIBLE);
        isShareShowing = true;
    }
    // endregion
}
