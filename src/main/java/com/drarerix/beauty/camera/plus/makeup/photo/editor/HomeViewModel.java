/*
 * Lifecycle-bound view model for the home screen, attached as an observer so that ON_CREATE,
 * ON_RESUME, ON_STOP and ON_DESTROY reach its annotated methods. On create it refreshes VIP state,
 * checks for updates or logs in, starts background tasks and queues config, banner and
 * reward-video loading through a shared ad manager. Resume records a start time that stop turns
 * into a duration in seconds, and resume also queues an interstitial load. Results reach the UI
 * through LiveData fields. Each field is created on its getter's first call, and the callbacks are
 * given this instance.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.common.prefs.AppPrefs;
import app.common.prefs.VipUtils;
import app.common.prefs.SdkInitializer;

import com.norsato.billing.BillingManager;
import com.norsato.billing.api.BillingQuery;
import com.norsato.push.bean.AdConfig;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.DeviceUtils;
import com.norsato.util.LogTags;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.WidgetHelper;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.helper.net.NetworkUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.ad.AdCallbackManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.AdManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.BannerTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.ConfigTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.FeedTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.home.usecase.OpenAdTask;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.session.ActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * Function: 主界面逻辑Vm
 */
public class HomeViewModel extends BaseVm {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the L suffixes keep the product in long arithmetic.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600L * 1000L;
    //onResume时的时间戳
    private long startTime = 0;
    //主界面位置索引
    private int homePosition = 0;
    /**
     * start() is called on every resume; this class never calls anything else on it.
     */
    private ActivityStarter sessionTimer = new ActivityStarter();
    /**
     * Shared singleton that runs each task with its params and an optional callback.
     */
    private AdManager adManager = AdManager.getInstance();
    private MutableLiveData<Boolean> splashLive;
    private MutableLiveData<Boolean> exitLive;

    /**
     * 停留时长
     */
    private MutableLiveData<Float> durationLive;

    private MutableLiveData<AdConfig> adConfigLive;
    private MutableLiveData<Boolean> vipLive;
    private MutableLiveData<UpdateBean> updateLive;
    private MutableLiveData<Boolean> loginLive;
    private MutableLiveData<Boolean> rewardLive;
    private MutableLiveData shareLive;
    private MutableLiveData<Boolean> feedLive;
    private MutableLiveData<Boolean> bannerLive;
    private MutableLiveData<Boolean> enterLive;
    private MutableLiveData<Boolean> needRefreshLive;
    private MutableLiveData<Boolean> adDisplayed;
    private MutableLiveData<Boolean> hideAdLive;

    /**
     * new Handler() binds to the Looper of the thread that builds the view model, so construction
     * must happen on a thread that has one, normally the main thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Package-private and read by reportAdInfo and onAdViewClick; when it is null or empty,
     * neither of them outputs an ad type.
     */
    String adType;
    boolean vipChecked = false;
    int homeType;
    private MutableLiveData<String> titleLive;
    /**
     * Computed once in the constructor, so a region change is not seen until a new view model is
     * created.
     */
    private boolean chinaRegion;


    public HomeViewModel(@NonNull Application application) {
        super(application);
        chinaRegion = WidgetHelper.isChinaRegion(application);
    }

    /**
     * Each LiveData getter follows the same pattern: it creates the object on the first call and
     * returns the same instance afterwards, so observers and posters share one object however
     * early they ask for it.
     */
    public MutableLiveData<Boolean> getAdDisplayed() {
        if (adDisplayed == null) {
            adDisplayed = new MutableLiveData<>();
        }
        return adDisplayed;
    }

    public MutableLiveData<Boolean> getHideAdLive() {
        if (hideAdLive == null) {
            hideAdLive = new MutableLiveData<>();
        }
        return hideAdLive;
    }

    public MutableLiveData<Boolean> getNeedRefresh() {
        if (needRefreshLive == null) {
            needRefreshLive = new MutableLiveData<>();
        }
        return needRefreshLive;
    }

    public MutableLiveData<AdConfig> getAdConfig() {
        if (adConfigLive == null) {
            adConfigLive = new MutableLiveData<>();
        }
        return adConfigLive;
    }


    private void loadInterstitialAd() {
        // Queued again on every resume; AdLoadCallback receives this view model to report the
        // result.
        adManager.execute(new OpenAdTask(), null, new AdLoadCallback(this));
    }

    private void loadLaunchAdSlot() {
        getApplication().getString(R.string.ad_slot_launch_ad);
    }

    /**
     * Invoked through the generated lifecycle adapter when the owner reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void init() {
        // Only devices in the China region get an initial refresh signal; elsewhere the LiveData
        // stays unset.
        if (chinaRegion) {
            getNeedRefresh().setValue(true);
        }
        // refreshVip clears the cached VIP info first, so it runs before the update and login work
        // that follows.
        refreshVip();
        loadUpdateInfo();
        TaskExecutor.execute(new SaveOrderTask(this, "SaveOrder2ServerTask"));

        ConfigTask.ConfigTaskParams configParams = new ConfigTask.ConfigTaskParams(chinaRegion);
        // Config results come back through ConfigCallback, while the banner task on the next lines
        // is queued with no callback at all.
        adManager.execute(new ConfigTask(), configParams, new ConfigCallback(this));
        BannerTask.BannerTaskParams bannerParams = new BannerTask.BannerTaskParams(getApplication());
        adManager.execute(new BannerTask(), bannerParams, null);

        if (AppPrefs.isInitFlagSet(getApplication())) {
        }

        registerAdCallback();

        preloadRewardVideo();

    }

    private void preloadRewardVideo() {
        // Runs through the background variant of the executor, unlike the save-order task in init.
        TaskExecutor.executeInBackground(new PreloadRewardTask(this, "preloadIpArRewardVideo"));
    }

    /**
     * 低于Android 5.0时延迟发送本地广播
     */
    private void sendLocalBroadcast() {
        // On API 21 and above this returns at once, so the broadcast is sent only on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The Handler is bound to the calling thread (the main thread when called from onResume);
        // the broadcast is sent 1500 ms later.
        new Handler().postDelayed(() -> {
            Intent intent = new Intent("com.drarerix.beauty.camera.plus.makeup.photo.editor.AnotherBroadcastReceiver");
            LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
        }, 1500);
    }

    private void registerAdCallback() {
        AdCallbackManager.getInstance().addCallback(new AdDisplayCallback(this));
    }

    public MutableLiveData<Boolean> getSplashLive() {
        if (splashLive == null) {
            splashLive = new MutableLiveData<>();
        }
        return splashLive;
    }

    public MutableLiveData<Boolean> getExitLive() {
        if (exitLive == null) {
            exitLive = new MutableLiveData<>();
        }
        return exitLive;
    }

    public MutableLiveData<Float> getDurationLive() {
        if (durationLive == null) {
            durationLive = new MutableLiveData<>();
        }
        return durationLive;
    }

    public MutableLiveData<Boolean> getFeedLive() {
        if (feedLive == null) {
            feedLive = new MutableLiveData<>();
        }
        return feedLive;
    }

    public MutableLiveData<Boolean> getBannerLive() {
        if (bannerLive == null) {
            bannerLive = new MutableLiveData<>();
        }
        return bannerLive;
    }

    public MutableLiveData<Boolean> getEnterLive() {
        if (enterLive == null) {
            enterLive = new MutableLiveData<>();
        }
        return enterLive;
    }

    public MutableLiveData<Boolean> getRewardLive() {
        if (loginLive == null) {
            loginLive = new MutableLiveData<>();
        }
        return loginLive;
    }

    /**
     * Sets the start time that onStop measures from; an ON_STOP without an earlier ON_RESUME would
     * measure from 0.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        startTime = System.currentTimeMillis();
        sessionTimer.start();
        // The app-wall check is skipped for VIP users; the interstitial load below runs either
        // way.
        if (!VipUtils.isVip()) {
            checkAppWall();
        }
        loadInterstitialAd();
        sendLocalBroadcast();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Elapsed milliseconds divided by 1000F gives seconds as a float; for example, a resume at
        // 10,000 ms and a stop at 12,500 ms give 2.5.
        float duration = (System.currentTimeMillis() - startTime) / 1000F;
        // postValue lets this be called off the main thread; the value is delivered to observers
        // later on the main thread.
        getDurationLive().postValue(duration);
    }

    public MutableLiveData<UpdateBean> getUpdateLive() {
        if (updateLive == null) {
            updateLive = new MutableLiveData<>();
        }
        return updateLive;
    }

    public MutableLiveData<Boolean> getVipLive() {
        if (vipLive == null) {
            vipLive = new MutableLiveData<>();
        }
        return vipLive;
    }

    public MutableLiveData<String> getTitleLive() {
        if (titleLive == null) {
            titleLive = new MutableLiveData<>();
        }
        return titleLive;
    }

    /**
     * Posts false to the VIP LiveData.
     */
    public void resetUpdate() {
        getVipLive().postValue(false);
    }

    /**
     * 组装广告类型与展示时机参数
     */
    public void reportAdInfo() {
        // Holds at most two entries: the ad type and the display timing.
        Map<String, String> params = new HashMap<>(4);
        // The ad-type entry is added only when adType is set; the timing entry is always added.
        if (!TextUtils.isEmpty(adType)) {
            String reportAdType;
            // "native" and "interstitial" get their own labels; any other non-empty type falls
            // through to the brand-ad label.
            if ("native".equals(adType)) {
                reportAdType = "原生广告";
            } else if ("interstitial".equals(adType)) {
                reportAdType = "插屏广告";
            } else {
                reportAdType = "品牌广告";
            }
            params.put("广告类型", reportAdType);
        }
        String reportAdTiming = "首页后";
        params.put("展示时机", reportAdTiming);
    }

    /**
     * Passes true, so the SDK initializer always runs from here.
     */
    public void refreshData() {
        initSdk(true);
    }

    public void loadUpdateInfo() {
        // With no network it returns before billing is initialized as well, not only before the
        // login or update request.
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            return;
        }
        String loginCode = VipUtils.getLoginCode();
        String loginAuthorize = VipUtils.getLoginAuthorize();
        BillingManager billingManager = BillingManager.getInstance();
        // The login path is taken only when both the saved code and the authorization are
        // non-empty; otherwise an update is requested through UpdateCallback.
        if (!TextUtils.isEmpty(loginCode) && !TextUtils.isEmpty(loginAuthorize)) {
            login(loginCode, loginAuthorize, true);
        } else {
            billingManager.requestUpdate(new UpdateCallback(this));
        }
        // Initialization runs after the login or update request has been issued, on both branches.
        billingManager.initialize(BaseApplication.getApplication());
    }

    public void refreshVip() {
        // Both values are cleared before the network and login checks, so offline or logged-out
        // users end up with empty VIP info and no query is made.
        VipUtils.setVipInfo("");
        VipUtils.setVipExtra("");
        if (!NetworkUtil.isNetworkAvailable(getApplication())) {
            return;
        }
        if (!VipUtils.isLoggedIn()) {
            return;
        }
        Debug.log(LogTags.TAG, "刷新VIP角标");
        BillingQuery.queryVip(new VipCallback(this));
    }


    public void markLaunched() {
        AppPrefs.setLaunchMarked(getApplication(), true);
    }

    private void initSdk(boolean sendTime) {
        Application context = getApplication();
        // With false nothing is initialized.
        if (sendTime) {
            SdkInitializer.getInstance().init(context);
        }
    }

    public MutableLiveData<Boolean> getShareLive() {
        if (rewardLive == null) {
            rewardLive = new MutableLiveData<>();
        }
        return rewardLive;
    }

    public MutableLiveData getSplashFlag() {
        if (shareLive == null) {
            shareLive = new MutableLiveData<>();
        }
        return shareLive;
    }

    public void setHomeType(int position) {
        if (0 == 0) {
            return;
        }
        if (!TextUtils.isEmpty(null) && position != 1) {
            if (position == 2) {
                Bundle params = new Bundle();
                params.putString("type", "2nd");
                params.putString("platform", null);
            } else if (position == 3) {
                Bundle params = new Bundle();
                params.putString("type", "no_operation");
                params.putString("platform", null);
            } else if (position == 4) {
                Bundle params = new Bundle();
                params.putString("type", "carousel2");
                params.putString("platform", null);
            } else if (position == 5) {
                Bundle params = new Bundle();
                params.putString("type", "carousel3");
                params.putString("platform", null);
            }
        }
        homePosition = position;
    }


    public void loadAd(boolean force) {
        FeedTask.FeedTaskParams feedParams = new FeedTask.FeedTaskParams(force);
        // The force flag travels inside FeedTaskParams; the result comes back through
        // FeedCallback, which holds this view model.
        adManager.execute(new FeedTask(), feedParams, new FeedCallback(this));
    }

    final void login(String code, String authorize, boolean excCallback) {
        // excCallback is passed straight to the billing login together with the LoginCallback.
        BillingQuery.login(code, authorize, new LoginCallback(this), excCallback);
    }

    private void checkAppWall() {
        getApplication().getString(R.string.ad_slot_home_appwall);
        if (0 == 0 && !DeviceUtils.isRestricted(getApplication())) {
        }
    }

    /** The home's ad view was tapped: logged only while an ad of a known type is loaded. */
    public void onAdViewClick(int position) {
        // position is not used; the event name depends only on adType, for example "native" logs
        // "home_ad_click_native".
        if (!TextUtils.isEmpty(adType)) {
            EventLogger.log("home_ad_click_" + adType);
        }
    }

    public void release() {
    }

    /**
     * The only teardown step is release().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        release();
    }

}
