/*
 * Runs the app's home screen, where a first-run privacy agreement overlay, a permission rationale
 * dialog, update and batch-retouch dialogs, ad hooks and a daily notification alarm are
 * coordinated around view model events. onCreate sets up ads, promotions and the view pager;
 * initView registers click targets and shows the agreement unless a launch was already marked;
 * initData attaches the logic view model and subscribes to the home view model's LiveData. Shared
 * flags set the order: while protocolShowing is true, permission requests and push intents are
 * held in pendingPermissionCheck and pendingIntent, and onAgreeClicked or the permission dialog's
 * dismissal replays them. Each onResume queues an idle task that handles a push intent and may
 * show the batch-retouch dialog.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aa.Analytic;
import com.norsato.album.provider.ImageInfo;
import com.norsato.beautymain.data.PurchaseManager;
import com.norsato.mypage.BatchRetouchDialog;
import com.norsato.mypage.BeautyAlbumActivity;
import com.norsato.materialmanager.EffectMaterialManager;
import com.norsato.materialmanager.MaterialManager;
import com.norsato.push.NotificationBarPush;
import com.norsato.push.core.PushManager;
import com.norsato.push.bean.AdConfig;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.ActivityTransition;
import com.norsato.util.DeviceUtils;
import com.norsato.util.DialogUtils;
import com.norsato.util.DialogUtils2;
import com.norsato.util.LanguageUtils;
import com.norsato.util.LoadingDialogHelper;
import com.norsato.util.MainHandler;
import com.norsato.util.ToastUtils;
import com.norsato.util.common.ClickUtils;
import com.norsato.widget.ProgressDialog;
import com.action.Action;
import com.action.ActionPremium;
import com.action.ActionPremium2;
import com.action.PreferUtils;
import com.action.initViewPagerMain;
import com.elrovio.camera.ActivityCamera;
import com.elrovio.camera.ardata.ArDataCache;
import com.elrovio.camera.ardata.ArDataLoader;
import com.norsato.statistics.StatisticsReporter;
import com.dialog.DialogRemoveAds;
import com.dialog.DialogTransfer;
import com.config.GetData;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.notification.AlarmReceiver;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVMActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.AdManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.permission.PermissionBean;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.permission.PermissionDialogBuilder;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.BeautySettingActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.RatingDialog;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.BeautyProtocolAct;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.web.WebEntity;
import com.action.Find;

import app.common.prefs.AppPrefs;
import app.common.prefs.ArDeviceUtils;
import app.common.prefs.DeviceCheck;
import app.common.prefs.MaterialChecker;
import app.common.prefs.UpdatePrefs;
import app.common.prefs.VipUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own click listener for the views registered in initView and the cases
 * handled in onClick.
 */
public class ActivityHome extends BaseVMActivity<HomeViewModel> implements View.OnClickListener {

    /**
     * Agreement card that shakeLayout animates when the area outside it is tapped.
     */
    private LinearLayout layoutShake;
    private ImageView ivAgreeCheck;
    /**
     * Built lazily on the first shake and reused for later ones.
     */
    private Animation shakeAnimation;
    private TextView tvTitle;
    private TextView tvTitleAlt;
    private TextView tvHint;
    private LinearLayout normalLayout;
    private LinearLayout alternateLayout;

    /**
     * Created in initLogicViewModel around the root view and registered as a lifecycle observer;
     * back presses are forwarded to it.
     */
    private ActivityHomeGroupB homeGroupB;

    private ProgressDialog progressDialog;

    private initViewPagerMain initViewPager;


    /**
     * True between onResume and onPause.
     */
    public boolean isResumed;
    boolean adDialogShown = false;
    /**
     * Raised while the update dialog from showUpdate is up and lowered by that dialog's dismiss
     * listener.
     */
    private boolean updateDialogShowing = false;
    /**
     * While true, showUpdate returns at once; onUpdateDialogDismissed lowers it.
     */
    boolean skipUpdate = false;
    /**
     * Holds what AdCallbackManager.tryShowAd returned for the latest share event.
     */
    private boolean adShowing = false;
    /**
     * Raised when the batch-retouch dialog is shown and lowered on its dismissal; it also
     * suppresses showUpdate so the two dialogs do not stack.
     */
    private boolean batchDialogShowing = false;


    /**
     * Set in onCreate and cleared in onDestroy, read through getInstance.
     */
    private static ActivityHome INSTANCE = null;
    /**
     * A push intent held by handleIntent while the agreement or the permission dialog covers the
     * home; replayed after agree or on the permission dialog's dismissal.
     */
    private Intent pendingIntent;


    public static boolean isRunning = false;
    public static boolean firstEnter = true;
    /**
     * Raised by showUpdateDialog and lowered when that dialog is canceled; it blocks the
     * batch-retouch dialog and is passed to loadConfig in onStart.
     */
    boolean forceUpdateShowing = false;
    /** Set when back showed the exit dialog; onRestart then refreshes the data, onResume clears it. */
    boolean launchAdPending;
    private HomeLogicViewModel logicViewModel;
    /**
     * Null until showPermissionDialog first runs; its showing state holds back push intents, ad
     * attempts and the batch-retouch dialog.
     */
    private PermissionDialogBuilder permissionDialog;
    private View contentView;
    /**
     * Flips to true on the first value of the logic view model's flag, whatever that Boolean is.
     */
    private boolean dataReady;
    private ViewGroup rootContainer;

    /**
     * Intent extra key under which a NotificationBarPush arrives; handleIntent removes it once
     * consumed.
     */
    public static final String EXTRA_SCHEME = "EXTRA_SCHEME";
    public static final String EXTRA_IS_FROM_HOME = "IS_FROM_HOME";


    /**
     * Passed to viewModel.loadAd on every resume; nothing shown here changes it.
     */
    private boolean needRefresh = true;

    private boolean paused = false;
    /**
     * True while the agreement overlay covers the home: set in initView from the launch mark and
     * cleared 500 ms after the first agree.
     */
    private boolean protocolShowing = false;
    /**
     * Set when a banner event asked for the permission dialog while the agreement was up, so
     * onAgreeClicked shows the dialog instead.
     */
    private boolean pendingPermissionCheck = false;
    /**
     * One-way latch raised by the first agree; afterwards onAgreeClicked and openProtocol return
     * at once.
     */
    private boolean agreed = false;
    /**
     * Set when a terms or privacy page is opened and cleared by the next onResume.
     */
    private boolean protocolOpened = false;

    /**
     * 初始化ViewModel对象
     */
    private void initLogicViewModel() {
        // The view model comes from ViewModelProviders scoped to this activity, so the same
        // instance is returned across configuration changes, and as a lifecycle observer it
        // receives this activity's lifecycle events.
        Lifecycle lifecycle = getLifecycle();
        logicViewModel = ViewModelProviders.of(this).get(HomeLogicViewModel.class);
        lifecycle.addObserver(logicViewModel);

        View root = findViewById(R.id.rl_home_root);
        homeGroupB = new ActivityHomeGroupB(root,this);
        lifecycle.addObserver(homeGroupB);

        logicViewModel.getChinaFlag().observe(this, aBoolean -> dataReady = true);
        logicViewModel.checkChinaIntent(getIntent());
        logicViewModel.copyEnhanceMaterial();
        logicViewModel.refreshSettings();
    }

    /**
     * Lowers skipUpdate so the next update event reaches showUpdate again.
     */
    public void onUpdateDialogDismissed(DialogInterface dialogInterface) {
        skipUpdate = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed unless the intent's start_main_process extra equals 8887; an
        // absent extra reads as 0, so a normal launch takes this branch. Returning true keeps the
        // activity alive behind the exit dialog; if showing the dialog throws, the error is logged
        // and the default back handling runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getIntExtra("start_main_process", 0) != 8887) {

            try {
                Action.showDialogBackApp(ActivityHome.this);
                launchAdPending = true;
                if (homeGroupB != null)
                    homeGroupB.onBackKeyPressed();
                return true;
            } catch (Exception e) {
                Debug.c(e);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onLoadingChanged(Boolean isAdShowing) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The idle task from scheduleResumeTasks reads getIntent, so without replacing the stored
        // intent a push delivered to the running activity would not be seen.
        setIntent(intent);

    }

    private void onAdViewClicked() {
    }

    private void showStartupDialog() {
        if (!AppPrefs.isStartupDialogEnabled(this)) {
            return;
        }
        StartupDialog dialog = new StartupDialog(this);
    }

    private void openSetting() {
        // Hides the iv_home_setting_new view as settings opens.
        findViewById(R.id.iv_home_setting_new).setVisibility(View.GONE);
        Intent i = new Intent(ActivityHome.this, BeautySettingActivity.class);
        i.putExtra("EXTRA_FROM", 1);
        // Started for a result with request code 10086; onActivityResult refreshes data on
        // RESULT_OK without checking that code.
        startActivityForResult(i, 10086);
    }

    private void showUpdate(UpdateBean data) {
        // The update dialog is skipped while skipUpdate is set or the batch-retouch dialog is
        // showing, so the two do not stack.
        if (skipUpdate) {
            return;
        }
        if (batchDialogShowing) {
            return;
        }
        updateDialogShowing = true;
        // When the activity is finishing the dialog is not shown, but the update id is still saved
        // and PushManager.onUpdateShown still called below.
        if (!isFinishing()) {
            DialogInterface.OnDismissListener listener = dialogInterface -> updateDialogShowing = false;
            Dialog dialog = LoadingDialogHelper.createDialog(this, data, listener);
            dialog.show();
        }

        UpdatePrefs.saveShownUpdateId(this, data.getId());
        PushManager.onUpdateShown(this);
    }

    /**
     * Hands a push or an app link on once, then clears it: a page's address opens in the web page,
     * a camera link opens the camera with its entity; another link leaves the home as it is. While
     * the agreement or the permission dialog is up, it is held until they close.
     */
    private void handleIntent(Intent intent) {
        if (!hasSchemeIntent(intent)) {
            return;
        }
        // With && binding tighter than ||, the intent is held when the agreement shows, or when a
        // permission dialog exists and is showing.
        if (protocolShowing || permissionDialog != null && permissionDialog.isShowing()) {
            pendingIntent = intent;
            return;
        }
        // Cleared before use, so a replayed intent is not held a second time.
        pendingIntent = null;
        NotificationBarPush push = (NotificationBarPush) intent.getSerializableExtra(EXTRA_SCHEME);
        // Removing the extra makes hasSchemeIntent false on later resumes, so a push is acted on
        // once even though the idle task runs after every onResume.
        intent.removeExtra(EXTRA_SCHEME);
        // A non-empty url wins: it opens WebActivity and the uri is not read, so a push carrying
        // both goes to the web page.
        if (!TextUtils.isEmpty(push.getUrl())) {
            Intent page = new Intent(this, WebActivity.class);
            page.putExtra("url", push.getUrl());
            startActivity(page);
            return;
        }
        // hasSchemeIntent already required a non-empty uri; when the parsed entity does not open
        // the camera, nothing happens.
        WebEntity entity = WebEntity.fromLink(Uri.parse(push.getUri()));
        if (entity.opensCamera()) {
            Intent camera = new Intent(this, ActivityCamera.class);
            camera.putExtra("KEY_WEB_ENTITY", entity);
            startActivity(camera);
        }
    }

    /**
     * A failed cast or read of the extra is logged and treated as no push.
     */
    private boolean hasSchemeIntent(Intent intent) {
        NotificationBarPush push = null;
        if (intent != null) {
            try {
                push = (NotificationBarPush) intent.getSerializableExtra(EXTRA_SCHEME);
            } catch (Exception e) {
                Debug.c(e);
            }
        }

        // True only for a push with a non-empty uri; a push carrying just a url and an empty uri
        // returns false, so handleIntent ignores it entirely.
        return push != null && !TextUtils.isEmpty(push.getUri());
    }

    private void onAdConfigLoaded(AdConfig config) {

    }

    private void hideAdViews() {
        // Hides both skip buttons and the native ad view; called from the hide-ad event and from
        // either skip button.
        findViewById(R.id.ll_start_ad_skip_in_top).setVisibility(View.GONE);
        findViewById(R.id.ll_start_ad_skip_in_bottom).setVisibility(View.GONE);
        findViewById(R.id.nativeAdView).setVisibility(View.GONE);

    }

    private void initAdManager() {

        // LaunchAdCallback is bound to this activity and registered from onCreate before
        // super.onCreate runs.
        AdManager.getInstance().init(new LaunchAdCallback(this), null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracking, a full-screen ad request, ad manager setup and the static instance all happen
        // before super.onCreate.
        Analytic.trackingActivity(this, "activity_home");
        GetData.showFullAds(this, "start_app");
        initAdManager();
        // Published before super.onCreate, so getInstance returns this activity during its own
        // creation.
        INSTANCE = this;
        super.onCreate(savedInstanceState);
        Action.showNativeAds(this);
        Action.detectCountry(this);
        Action.showDialogRemoveAds(this);
        ActionPremium.animBtnBannerPremiumMain(this);
        ActionPremium.animScrollViewMain(this);
        ActionPremium.animTryNowAfterBefore(this);
        ActionPremium.animTryNowTrending(this);
        DialogTransfer.showDialogUpdate(this);
        Action.clickBtnAdsMain(this);
        Action.loadNativeBackApp(this);
        // The alarm is rescheduled each time the activity is created; see AlarmNotifi.
        AlarmNotifi();
        initViewPager = new initViewPagerMain(this);
        initViewPager.initViewPager();
        ActionPremium2.animBannerRemove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;

        if (!DeviceUtils.isAdDisabled(this) && !VipUtils.isVip()) {

        }

        viewModel.loadAd(needRefresh);
        scheduleResumeTasks();
        // onRestart runs before onResume, so it reads the flag before this line clears it.
        launchAdPending = false;
        if (protocolShowing && protocolOpened) {

        }
        // Reset on each resume, so it marks only a protocol page opened since the previous resume.
        protocolOpened = false;
    }

    private void scheduleResumeTasks() {
        MessageQueue queue = Looper.myQueue();
        // The idle handler runs once the main queue has no pending messages, after the work queued
        // by this resume; returning false removes it, so it fires once per resume. The push intent
        // is handled before the batch-retouch dialog is considered.
        queue.addIdleHandler(() -> {
            handleIntent(getIntent());
            showBatchRetouchDialog();
            return false;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showPermissionDialog() {
        // Four rationale rows, each an icon with a title and message from resources.
        List<PermissionBean> permissions = new ArrayList<>();
        permissions.add(new PermissionBean(
                R.drawable.permission_sdcard_ic,
                getString(R.string.permission_item1_title),
                getString(R.string.permission_item1_msg)
        ));
        permissions.add(new PermissionBean(
                R.drawable.permission_read_ic,
                getString(R.string.permission_item2_title),
                getString(R.string.permission_item2_msg)
        ));
        permissions.add(new PermissionBean(
                R.drawable.permission_camera_ic,
                getString(R.string.permission_item3_title),
                getString(R.string.permission_item3_msg)
        ));
        permissions.add(new PermissionBean(
                R.drawable.permission_audio_ic,
                getString(R.string.permission_item4_title),
                getString(R.string.permission_item4_msg)
        ));
        PermissionDialogBuilder.Builder builder = new PermissionDialogBuilder.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.permission_alert_subtitle);
        builder.setCancelable(false);
        builder.setPermissions(permissions);
        builder.setCanceledOnTouchOutside(true);
        // On dismissal both permission prefs are cleared and a push intent held while the dialog
        // showed is handled now.
        builder.setOnDismissListener(dialog -> {
            AppPrefs.setPermissionPending(this, false);
            AppPrefs.setPermissionGuideNeeded(this, false);
            if (pendingIntent != null) {
                handleIntent(pendingIntent);
            }
        });
        builder.setPositiveButton(R.string.permission_btn_text, null);
        // Kept in permissionDialog so other code can check whether it is still showing.
        permissionDialog = builder.create();
        permissionDialog.show();
    }


    private void showUpdateDialog() {
        // Raised before the dialog is built and lowered by its cancel listener.
        forceUpdateShowing = true;
        DialogInterface.OnCancelListener listener = dialog -> forceUpdateShowing = false;
        DialogUtils2.showLayoutDialog(
                this,
                R.layout.dialog_update_norsato,
                true,
                true,
                new UpdateDialogListener(this)).setOnCancelListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start reloads config, passing whether the forced-update dialog is up at that
        // moment.
        logicViewModel.loadConfig(forceUpdateShowing);
    }

    @Override
    protected void onPause() {
        isResumed = false;
        // paused and the home-paused pref are set before super.onPause.
        paused = true;
        AppPrefs.setHomePaused(this, true);
        super.onPause();
    }

    private void shakeLayout() {

        if (shakeAnimation == null) {
            // Moves the card horizontally from -20 to +20 pixels; with 100 ms per pass, two
            // reverse repeats give three passes (-20→20, 20→-20, -20→20), 300 ms in total.
            shakeAnimation = new TranslateAnimation(-20f, 20f, 0f, 0f);
            shakeAnimation.setDuration(100);
            shakeAnimation.setRepeatCount(2);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
        }
        // Guarded so a layout without the agreement card does not throw.
        if (layoutShake != null) {
            layoutShake.startAnimation(shakeAnimation);
        }
    }

    void setTitleText(String text) {
        tvTitle.setText(text);
        tvTitleAlt.setText(text);
    }

    private void showHwAdShadow() {
        View ivAdShadow = findViewById(R.id.iv_hwbusiness_ad_shadow_bg);
        View ivAdBackground = findViewById(R.id.iv_hwbusiness_ad_background);

        // Shadow and background are switched as a pair; the vip event triggers this whatever its
        // value.
        ivAdShadow.setVisibility(View.VISIBLE);
        ivAdBackground.setVisibility(View.GONE);

    }

    private void hideNormalLayout() {
        // The two layouts are toggled together so one is visible at a time; the enter event calls
        // this, and showNormalLayout, on the exit event, reverts it.
        normalLayout.setVisibility(View.GONE);
        alternateLayout.setVisibility(View.VISIBLE);
    }

    private void showNormalLayout() {
        normalLayout.setVisibility(View.VISIBLE);
        alternateLayout.setVisibility(View.GONE);
    }

    private void showNotEnoughMemory() {
        // Shown when the feed event carries true.
        DialogUtils2.showDialog(this, R.string.not_enough_memory, R.string.dialog_i_konw, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Debug.b("BaseVMActivity", "onRestart");
        // Example: back shows the exit dialog, the user leaves and returns; onStop, then onRestart
        // sees true and refreshes, then onResume clears it. A return without a back press skips
        // the refresh.
        if (launchAdPending) {
            viewModel.refreshData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is first passed to the remove-ads handler, whatever the request code.
        Action.onActivityResultRemoveAds(requestCode, resultCode, data);
        // Any RESULT_OK, from settings or any other activity started for a result, refreshes data.
        if (resultCode == RESULT_OK) {

          viewModel.refreshData();
          }
    }

    @Override
    protected int getLayoutId() {
        // The layout id is looked up by its name through Find.getIdLayout; msetContentView uses
        // the same name.
        return Find.getIdLayout(ActivityHome.this, "_sweet_activity_main");
    }

    public void msetContentView() {
        setContentView(Find.getIdLayout(ActivityHome.this, "_sweet_activity_main"));
    }

    @Override
    protected void initView() {
        // The privacy agreement covers the home until its first agree marks the launch.
        layoutShake = findViewById(R.id.ll_home_protocol);
        ivAgreeCheck = findViewById(R.id.iv_agree_check);
        // On a first run no launch is marked yet, so the overlay is visible;
        // viewModel.markLaunched is called once the user agrees.
        protocolShowing = !AppPrefs.isLaunchMarked(this);
        findViewById(R.id.rl_home_protocol).setVisibility(protocolShowing ? View.VISIBLE : View.GONE);
        // All eight views share this activity as click listener; the overlay's own views and the
        // three home entries sit in one list.
        int[] ids = {R.id.iv_agree_check, R.id.tv_agree, R.id.tv_terms_of_service, R.id.tv_privacy_policy, R.id.view_outside,
                R.id.iv_camera, R.id.rl_my_page, R.id.iv_home_setting};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        initLogicViewModel();
        viewModel.getSplashLive().observe(this, this::onLoadingChanged);
        // The banner event asks for the permission dialog; during the agreement it is deferred and
        // the pending state is also written to prefs.
        viewModel.getBannerLive().observe(this, aBoolean1 -> {
            if (protocolShowing) {
                pendingPermissionCheck = true;
                AppPrefs.setPermissionPending(this, true);
            } else {
                showPermissionDialog();
            }
        });
        viewModel.getFeedLive().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                showNotEnoughMemory();
            }
        });
        viewModel.getAdConfig().observe(this, this::onAdConfigLoaded);
        viewModel.getUpdateLive().observe(this, this::showUpdate);
        // When debug mode and the debug-info pref are both on, the home stay duration is shown in
        // a dialog; otherwise the value is dropped.
        viewModel.getDurationLive().observe(this, aLong -> {
            if (DialogUtils.isDebugMode()) {
                if (AppPrefs.isDebugInfoEnabled(ActivityHome.this)) {
                    DialogUtils2.showDialog(ActivityHome.this, "首页停留时长=" + aLong, "确定", "取消", null);
                }
            }
        });
        viewModel.getRewardLive().observe(this, aBoolean -> {
            showUpdateDialog();

        });
        viewModel.getShareLive().observe(this, aBoolean -> {
            AdCallbackManager manager = AdCallbackManager.getInstance();
            boolean blocked;
            // An ad attempt is marked blocked while the agreement covers the home or the
            // permission dialog is showing; tryShowAd gets that flag and its result is stored in
            // adShowing.
            if (!protocolShowing) {
                blocked = permissionDialog != null && permissionDialog.isShowing();
            } else {
                blocked = true;
            }
            adShowing = manager.tryShowAd(this, blocked);
        });
        viewModel.getSplashFlag().observe(this, new HomeDataObserver(this));
        viewModel.getVipLive().observe(this, vip -> {

            showHwAdShadow();

        });
        viewModel.getEnterLive().observe(this, value -> hideNormalLayout());
        viewModel.getExitLive().observe(this, value -> showNormalLayout());
        viewModel.getHideAdLive().observe(this, show -> hideAdViews());
    }

    public void funcToast(){
        Toast.makeText(this, "Finish App", Toast.LENGTH_SHORT).show();
    }

    public void clickCamera(View view) {
        startActivity(new Intent(this, ActivityCamera.class));
    }

    public void clickEdit(View view) {
        startActivity(new Intent(this, BeautyAlbumActivity.class));
    }

    public void clickSetting(View view) {
        startActivity(new Intent(this, BeautySettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on any registered view are dropped before the switch.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        Intent i;
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ad_view_in_b:
                // With ads enabled and no VIP, the click goes to the view model with index 0;
                // otherwise to the local handler.
                if (!DeviceUtils.isAdDisabled(this) && !VipUtils.isVip()) {
                    viewModel.onAdViewClick(0);
                    break;
                }
                onAdViewClicked();
                break;
            case R.id.iv_camera:
                Application myapp = (Application) getApplication();
                // Downloads start only when the AR material or the AR config is not ready yet.
                // Then the camera opens, as clickCamera does.
                if (!ArDeviceUtils.isArMaterialReady(ActivityHome.this) || !ArDeviceUtils.isArConfigReady(ActivityHome.this)) {
                    MaterialManager.getInstance(myapp).load(ActivityHome.this);
                    new ArDataLoader(ActivityHome.this).load();
                    new ArDataCache(ActivityHome.this).load();
                }
                // Effect materials are loaded when the unzip check fails, independent of the AR
                // check above.
                boolean isUnzip = MaterialChecker.isUnzipped(ActivityHome.this);
                if (!isUnzip) {
                    EffectMaterialManager.getInstance(myapp).load(ActivityHome.this);
                }
                // Records that the camera is opened from the home before it starts.
                AppPrefs.setCameraFromHome(true);
                ToastUtils.show(this);
                EventLogger.log("首页点击自拍");

                if (!AppPrefs.isGuideEnabled(this)) {
                } else {
                    String lang = LanguageUtils.getLanguage(this);
                    if (!lang.equals("en")) {
                    }
                }
                clickCamera(v);
                break;
            case R.id.iv_home_setting:
                openSetting();
                break;
            case R.id.rl_my_page:
                // For non-VIP users, purchases are queried when subscriptions are enabled and the
                // device is supported.
                if (!VipUtils.isVip()) {
                    String placementSaveToAlbum = getString(R.string.ad_slot_album);
                    String placementSaveViaSelfie = getString(R.string.ad_slot_save_via_selfie);
                    if (AbTestHelper.isRewardedAdEnabled()) {
                        String placementLooks = getString(R.string.ad_slot_mosaic_rewardedvideo_ad);
                    }
                    if (VipUtils.isSubscriptionEnabled() && DeviceCheck.isSupported()) {
                        PurchaseManager.getInstance().queryPurchases();
                    }
                }
                StatisticsReporter.reportEvent(ActivityHome.this, "home_album_click");
                // Unlike the camera path, this one takes the application from BaseApplication and
                // loads two of the three AR sources; ArDataCache is not loaded here.
                Application myapp1 = BaseApplication.getApplication();
                if (!ArDeviceUtils.isArMaterialReady(ActivityHome.this) || !ArDeviceUtils.isArConfigReady(ActivityHome.this)) {
                    MaterialManager.getInstance(myapp1).load(ActivityHome.this);
                    new ArDataLoader(ActivityHome.this).load();
                }


                i = new Intent(ActivityHome.this, BeautyAlbumActivity.class);
                i.putExtra("EXTRA_FROM_HOME", true);
                // EXTRA_FROM is 4 here, while openSetting sends 1.
                i.putExtra("EXTRA_FROM", 4);
                startActivity(i);
                ActivityTransition.applyEnterAnim(this);
                break;
            case R.id.ll_start_ad_skip_in_top:
            case R.id.ll_start_ad_skip_in_bottom:
                // Either skip button hides all ad views and reports the ad info.
                hideAdViews();
                viewModel.reportAdInfo();
                break;
            case R.id.iv_agree_check:
            case R.id.tv_agree:
                onAgreeClicked();
                break;
            case R.id.tv_terms_of_service:
                // true opens the terms of service, false the privacy policy.
                openProtocol(true);
                break;
            case R.id.tv_privacy_policy:
                openProtocol(false);
                break;
            case R.id.view_outside:
                // A tap outside the agreement card does not dismiss it; the card shakes instead.
                shakeLayout();
                break;
            default:
                break;
        }
    }

    private void onAgreeClicked() {
        // The latch makes repeat taps, on the check or the text, do nothing.
        if (agreed) {
            return;
        }
        agreed = true;
        // The check mark changes at once; the overlay is removed 500 ms later on the main handler.
        ivAgreeCheck.setImageResource(R.drawable.dialog_protocol_agree_ic_checked);
        MainHandler.postDelayed(() -> {
            protocolShowing = false;
            findViewById(R.id.rl_home_protocol).setVisibility(View.GONE);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            viewModel.markLaunched();
            // A deferred permission dialog takes precedence; a held push intent then waits for
            // that dialog's dismissal, whose listener replays it.
            if (pendingPermissionCheck) {
                showPermissionDialog();
            } else if (pendingIntent != null) {
                handleIntent(pendingIntent);
            }
            // The rating dialog is checked after both branches above, whichever ran.
            if (AppPrefs.shouldShowRatingDialog(ActivityHome.this)) {
                new RatingDialog(ActivityHome.this).show();
            }
        }, 500);
    }

    public void openProtocol(boolean termsOrPolicy) {
        // Once agreed, the pages no longer open from the overlay.
        if (agreed) {
            return;
        }
        // Lets the next onResume know a protocol page was opened; that resume clears it.
        protocolOpened = true;
        Intent intent = new Intent(this, BeautyProtocolAct.class);
        intent.putExtra("IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL", termsOrPolicy);
        startActivity(intent);
    }

    public static ActivityHome getInstance() {
        // Null before any home is created and after the last one is destroyed.
        return INSTANCE;
    }

    private void showBatchRetouchDialog() {
        // Returns while the forced-update dialog, the batch dialog itself or the permission dialog
        // is showing.
        if (forceUpdateShowing || batchDialogShowing) {
            return;
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // All four checks must pass: an enter count of 2 shows nothing, while 3 or more with both
        // remote switches on and the local switch at its default true shows the dialog.
        if (AppPrefs.getHomeEnterCount(this) >= 3
                && AppPrefs.isRemoteSwitchOn(this, "batch_retouch_switch")
                && AppPrefs.isRemoteSwitchOn(this, "copy_effect_switch")
                && AppPrefs.getBoolean(this, "batch_and_effect_dialog_switch", true)) {
            Dialog dialog = new BatchRetouchDialog(this);
            dialog.setOnDismissListener(dialog1 -> batchDialogShowing = false);
            // Touches outside do not close it; its dismiss listener lowers batchDialogShowing.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            batchDialogShowing = true;
        }
    }

    /**
     * Lists the file path of each image in external MediaStore; the bucket name is requested but
     * only the path column is read.
     */
    public static List<ImageInfo> getImageList(Context context) {
        ArrayList<ImageInfo> listRet = new ArrayList<ImageInfo>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Log.d("my_logs", "getList");
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,};
        Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
        // A null cursor yields null, while a query with no rows yields an empty list, since
        // isAfterLast is true straight after moveToFirst on an empty cursor.
        if (cursor == null) {
            Log.d("my_logs", "query null");
        } else {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each ImageInfo carries the path, with zero and null for the other arguments.
                ImageInfo imageInfo = new ImageInfo(0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), null, 0, 0, 0, null);
                listRet.add(imageInfo);
                Log.d("my_logs", imageInfo.getImagePath());
                cursor.moveToNext();
            }
            cursor.close();
            return listRet;
        }
        return null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DialogRemoveAds.onDestroyRemoveAds();
        // Cleared only while it still points at this activity, so a newer home created before this
        // one is destroyed keeps its reference.
        if (INSTANCE == this) {
            INSTANCE = null;
        }

    }

    /**
     * Compares the device's running API level, not a target level, with Q (29): true on 29 and
     * above; the context is not read.
     */
    public static boolean isTargetBigger29(Context context) {
        int targetVersion =
                Build.VERSION.SDK_INT;
        Log.d("my_log", "" + targetVersion);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    public void showMA(View view) {
    }

    public void AlarmNotifi() {
        try {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ActivityHome.this, AlarmReceiver.class);
            // Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
            // AlarmReceiver, and the same identity lets cancel below remove the alarm.
            PendingIntent pi = PendingIntent.getBroadcast(ActivityHome.this, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // Alarm time comes from the remote config
            Calendar calendar = Calendar.getInstance();
            Log.e(GetData.MY_TAG, "Calender: currentTimeMillis: " + System.currentTimeMillis());
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only hour and minute come from the config; seconds and milliseconds keep their
            // current values, so at 10:30:42 a 9:00 setting gives 9:00:42.
            calendar.set(Calendar.HOUR_OF_DAY, PreferUtils.getHourRemoteConfig(ActivityHome.this));
            calendar.set(Calendar.MINUTE, PreferUtils.getMinuteRemoteConfig(ActivityHome.this));

            // setRepeating() lets you specify a precise custom interval--in this case,
            // 24 hours
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.e(GetData.MY_TAG, "Calender: TimeInMillis: " + calendar.getTimeInMillis());
                if (PreferUtils.isOpenNotifiRemoteConfig(ActivityHome.this)) {
                    // Example: a 9:00 setting at 10:30 has already passed today, so one day is
                    // added and the first alarm fires tomorrow at 9:00, then every 86 400 000 ms
                    // (24 hours); at 8:00 it fires today at 9:00.
                    if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + 86400000L);
                        Log.e(GetData.MY_TAG, "Calender: TimeInMillis NextDay: " + calendar.getTimeInMillis());
                        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 86400000L, pi);
                        Log.e(GetData.MY_TAG, "Start Alarm Next Day");
                    } else {
                        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 86400000L, pi);
                        Log.e(GetData.MY_TAG, "Start Alarm");
                    }
                } else {
                    // With notifications turned off in the remote config, a scheduled alarm is
                    // cancelled.
                    if (am != null) {
                        am.cancel(pi);
                        Log.e(GetData.MY_TAG, "Cancel Alarm");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so onCreate continues.
            e.printStackTrace();
            System.out.println("AlarmNotifiMain: Exception : " + e.getMessage());
        }
    }
}
