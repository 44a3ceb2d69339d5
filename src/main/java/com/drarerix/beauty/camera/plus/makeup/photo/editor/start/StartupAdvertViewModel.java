/*
 * Drives the startup-ad flow as a set of MutableLiveData streams that SplashActivity observes.
 * handleIntent reads the launch extras (invoked from outside, back from outside, push payload),
 * may run the timeout check, and requests an ad through AdManager with an AdCallback. Skip and
 * timeout both lead to goHomeAndFinish. A cold start goes through tryShowAd, which uses the
 * loading flag as a one-shot guard before showAdOrHome picks push, camera or home, while a launch
 * from outside only finishes. The launch-video A/B group is fixed in the constructor and is read
 * only by checkWaitTimeout.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.start;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.prefs.AppPrefs;
import app.common.prefs.VipUtils;

import com.norsato.push.NotificationBarPush;
import com.norsato.util.DeviceUtils;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.WidgetHelper;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.net.utils.NetworkUtil;
import com.meitu.library.util.Debug.Debug;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.StartupAdConfig;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.BaseVm;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.base.usecase.AdManager;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.abtest.ABTestDataEnum;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.start.loader.StartupAdLoader;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AbTestHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class StartupAdvertViewModel extends BaseVm {
    public static final String EXTRA_IS_BACK = "extra_is_back";
    public static final String EXTRA_IS_INVOKE = "EXTRA_IS_INVOKE";
    Handler handler = new Handler();
    /**
     * checkWaitTimeout treats zero or a negative value as already timed out.
     */
    int waitTime;
    /**
     * Read from EXTRA_IS_INVOKE and EXTRA_IS_BACK in handleIntent. If either is true,
     * goHomeAndFinish finishes the splash instead of navigating.
     */
    boolean invokedFromOutside;
    String adType;
    boolean backFromOutside;
    /**
     * Together with an unset invoke flag and a false loading flag, this lets onResume run
     * showAdOrHome.
     */
    boolean adLoaded = false;
    /**
     * Set by handleAdAction after an ad click opens a web or thirdview target. It makes onResume
     * call showAdOrHome whatever the other flags say.
     */
    boolean pendingAdAction = false;
    /**
     * When non-null, showAdOrHome routes to the push target ahead of the camera or home.
     */
    private NotificationBarPush pushScheme;
    /**
     * One of the LaunchVideoGroup constants, chosen in initAbTest. It stays NONE when no test
     * group matches or the device lacks launch-video support.
     */
    @LaunchVideoGroup
    private int launchVideoGroup = LaunchVideoGroup.NONE;

    private MutableLiveData goHomeLiveData = new MutableLiveData();
    private MutableLiveData<Boolean> thirdViewLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();
    private MutableLiveData<String> webUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<String> listUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> skipLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> topSkipLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> hideLayoutLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    private MutableLiveData<NotificationBarPush> pushLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> showAdLiveData = new MutableLiveData<>();
    private MutableLiveData<String> skipTextLiveData = new MutableLiveData<>();
    /**
     * Guard that becomes true once tryShowAd starts navigating, so a second call returns early.
     * The activity sets it back to false through getLoadingFlag after returning from a web page.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> enabledLiveData;

    /**
     * Starts the guard at false and resolves the A/B group once for the life of this view model.
     */
    public StartupAdvertViewModel(@NonNull Application application) {
        super(application);
        loadingLiveData.postValue(false);
        enabledLiveData = new MutableLiveData<>();
        initAbTest(application);
    }

    private void tryShowAd() {
        // This makes navigation one-shot: for example, a timeout followed by a skip tap shows home
        // only once.
        if (loadingLiveData.getValue()) {
            return;
        }
        loadingLiveData.setValue(true);
        showAdOrHome();
    }

    final void showAdOrHome() {
        // Priority is push first, then the launch-to-camera preference, then home. A push payload
        // wins even when the camera preference is on.
        if (pushScheme != null) {//jump by push
            getPush().setValue(pushScheme);
        } else if (AppPrefs.isLaunchToCamera(BaseApplication.getApplication())) {
            getShowAd().setValue(true);
        } else {
            getLoading().setValue(true);
        }
    }

    final void checkWaitTimeout() {
        final Application application = getApplication();
        boolean nativeReadyOrFailed = false;
        String launchAdType = null;
        application.getString(R.string.ad_slot_launch_ad);
        Debug.h("StartupAdvertViewModel", "waitTimeOut：" + waitTime + ","
                + nativeReadyOrFailed);
        // With zero or negative waitTime, or with no network, the flow goes home right away.
        if (waitTime <= 0 || !NetworkUtil.isNetEnable(application)) {
            nativeReadyOrFailed = true;
        }
        if (nativeReadyOrFailed) {
            Debug.h("StartupAdvertViewModel", "mayGoHomeAndFinish----------：");
            goHomeAndFinish();
        } else if (launchVideoGroup == LaunchVideoGroup.TEST_A) {
            if ("video".equals(launchAdType)) {
                goHomeAndFinish();
            }
        } else if ((launchVideoGroup == LaunchVideoGroup.TEST_B || launchVideoGroup == LaunchVideoGroup.TEST_C)) {
            if (!"video".equals(launchAdType)) {
                goHomeAndFinish();
            }
        }
    }

    final void goHomeAndFinish() {
        Log.d("jdoe log", "mayGoHomeAndFinish");
        // A cold start (neither flag set) navigates onward. A launch from outside or a return from
        // outside only finishes the splash.
        if (!invokedFromOutside && !backFromOutside) {
            tryShowAd();
        } else {
            getFinish().setValue(true);
        }
    }

    /**
     * The activity shows the ad-lost dialog each time this stream emits.
     */
    public MutableLiveData<Boolean> getShowDialog() {
        return thirdViewLiveData;
    }

    public MutableLiveData<Boolean> getShowTopSkip() {
        return topSkipLiveData;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Example: on a cold start with adLoaded true and the guard still false, resuming runs
        // showAdOrHome. A pending ad action triggers it in every case.
        if ((!invokedFromOutside && adLoaded && !loadingLiveData.getValue()) || pendingAdAction) {
            showAdOrHome();
        }
        // Each resume also schedules a start-page log task on TaskExecutor.
        TaskExecutor.execute(new LogStartPageTask(StartupAdvertViewModel.this, "logStarPageAppr"));
    }

    public MutableLiveData<String> getSkipText() {
        return titleLiveData;
    }

    public MutableLiveData<String> getListUrl() {
        return listUrlLiveData;
    }

    public MutableLiveData<String> getWebUrl() {
        return webUrlLiveData;
    }

    private MutableLiveData<View> adViewLiveData;

    /**
     * Created on first access, so callers always receive the same instance afterwards.
     */
    public MutableLiveData<View> getAdView() {
        if (adViewLiveData == null) {
            adViewLiveData = new MutableLiveData<>();

        }
        return adViewLiveData;
    }

    public void onWaitTimeout() {
        if (!false) {
            Debug.d("StartupAdvertViewModel", "mayGoHomeAndFinish");
            // Takes the same exit as a skip, but without the exposure report.
            goHomeAndFinish();
        }
        Debug.h("StartupAdvertViewModel", "waitTime = " + "waitTime = ");
    }

    public void onSkipClicked() {
        goHomeAndFinish();
        // The report counts as a cold start only when neither the invoke flag nor the back flag is
        // set.
        reportAdExposure(!backFromOutside && !invokedFromOutside);
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabledLiveData;
    }

    public MutableLiveData<Boolean> getFinish() {
        return finishLiveData;
    }

    public MutableLiveData<String> getThirdView() {
        return skipTextLiveData;
    }

    public MutableLiveData<Boolean> getShowAd() {
        return showAdLiveData;
    }

    /**
     * Emitting true on this stream makes the activity run goHomeOrResume.
     */
    public MutableLiveData<Boolean> getLoading() {
        return dialogLiveData;
    }

    public MutableLiveData<NotificationBarPush> getPush() {
        return pushLiveData;
    }

    /**
     * Exposes the one-shot guard flag itself, as distinct from getLoading.
     */
    public MutableLiveData<Boolean> getLoadingFlag() {
        return loadingLiveData;
    }

    public MutableLiveData getGoHome() {
        return goHomeLiveData;
    }

    public MutableLiveData<Boolean> getTopSkipFlag() {
        return skipLiveData;
    }

    public MutableLiveData<Boolean> getHideLayout() {
        return hideLayoutLiveData;
    }

    private void initAbTest(Application context) {
        AbTestHelper.isInTestGroup(context, ABTestDataEnum.LAUNCH_VIDEO_TEST_REF.getCode());
        boolean launchVideoTestA = AbTestHelper.isInTestGroup(context, ABTestDataEnum.LAUNCH_VIDEO_TEST_A.getCode());
        boolean launchVideoTestB = AbTestHelper.isInTestGroup(context, ABTestDataEnum.LAUNCH_VIDEO_TEST_B.getCode());
        boolean launchVideoTestC = AbTestHelper.isInTestGroup(context, ABTestDataEnum.LAUNCH_VIDEO_TEST_C.getCode());
        // If several groups match, A takes precedence over B, and B over C.
        if (launchVideoTestA) {
            launchVideoGroup = LaunchVideoGroup.TEST_A;
        } else if (launchVideoTestB) {
            launchVideoGroup = LaunchVideoGroup.TEST_B;
        } else if (launchVideoTestC) {
            launchVideoGroup = LaunchVideoGroup.TEST_C;
        }
        // Lack of device support overrides any group match.
        if (!DeviceUtils.isLaunchVideoSupported(context)) {
            launchVideoGroup = LaunchVideoGroup.NONE;
        }
    }

    public void handleIntent(Intent intent, WeakReference<Activity> activity) {
        invokedFromOutside = intent.getBooleanExtra(EXTRA_IS_INVOKE, false);
        backFromOutside = intent.getBooleanExtra(EXTRA_IS_BACK, false);
        pushScheme = (NotificationBarPush) intent.getSerializableExtra("EXTRA_SCHEME");
        boolean isVipValid = VipUtils.isVip();
        // A non-VIP outside invoke only runs the timeout check and requests no ad. A non-VIP
        // return from outside runs the check and then requests an ad. Every other case, VIP users
        // included, just requests an ad.
        if (invokedFromOutside && !isVipValid) {
            checkWaitTimeout();
        } else if (backFromOutside && !isVipValid) {
            checkWaitTimeout();
            requestAd(activity, false);
        } else {
            requestAd(activity, false);
        }
        // With the splash disabled and start_main_process equal to 8887, this goes straight home
        // instead of waiting for the ad.
        if (!WidgetHelper.isSplashEnabled(BaseApplication.getApplication())) {
            int processFlag = intent.getIntExtra("start_main_process", 0);
            if (processFlag == 8887) {
                // Setting the guard first stops a later tryShowAd from navigating a second time.
                loadingLiveData.setValue(true);
                getLoading().setValue(true);
                return;
            }
        }
    }

    private void requestAd(WeakReference<Activity> activity, boolean isLoseDialog) {
        // The request carries the push payload, the dialog flag and the back flag, and AdCallback
        // receives both this view model and the activity reference.
        StartupAdLoader.StartupAdRequest request = new StartupAdLoader.StartupAdRequest(activity, pushScheme, isLoseDialog, backFromOutside);
        AdManager.getInstance().load(new StartupAdLoader(), request, new AdCallback(this, activity));
    }

    public void loadAd(WeakReference<Activity> activity) {
        // Reapplies the startup ad config before retrying, and marks the request as coming from
        // the ad-lost dialog.
        StartupAdConfig.apply(getApplication(), WidgetHelper.isSplashEnabled(BaseApplication.getApplication()));
        requestAd(activity, true);
    }

    private void handleAdAction(String eventUrl, String action, String reporter, String adId) {
        // An empty event URL means there is nothing to open, so the click is ignored.
        if (TextUtils.isEmpty(eventUrl)) {
            return;
        }
        if ("mt".equals(reporter)) {
            BaseApplication.getApplication();
            String tappedAdId = "" + adId;
        }
        int type;
        try {
            // A missing or non-numeric action falls back to 2. For example, "abc" throws on
            // parsing, becomes 2, and opens the URL with an external viewer.
            type = TextUtils.isEmpty(action) ? 2
                    : Integer.parseInt(action);
        } catch (Exception e) {
            type = 2;
        }
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(eventUrl) && eventUrl.startsWith("norsato://thirdview")) {
                    getThirdView().setValue(eventUrl);
                    pendingAdAction = true;
                    return;
                }
                pendingAdAction = true;
                getWebUrl().setValue(eventUrl);
                break;
            case 2:
                getListUrl().setValue(eventUrl);
                break;
            default:
                Debug.b("action =" + type);
                break;
        }
    }

    /**
     * Maps "brand" and "template" to one category label, "interstitial" to another, and any other
     * non-empty type to a third. It then adds cold-start versus background-wake.
     */
    private void reportAdExposure(boolean coldStart) {
        Map<String, String> map = new HashMap<>(4);
        if (!TextUtils.isEmpty(adType)) {
            String key;
            switch (adType) {
                case "brand":
                case "template":
                    key = "品牌广告";
                    break;

                case "interstitial":
                    key = "插屏广告";
                    break;
                default:
                    key = "原生广告";
                    break;
            }
            map.put("广告类型", key);
        }
        map.put("类型", (coldStart ? "冷启动" : "后台唤醒"));
    }

    /**
     * Constants for the launch-video A/B group, with NONE = 0 and groups A, B and C = 1 to 3.
     */
    @IntDef({LaunchVideoGroup.NONE, LaunchVideoGroup.TEST_A,
            LaunchVideoGroup.TEST_B, LaunchVideoGroup.TEST_C})
    public @interface LaunchVideoGroup {
        int TEST_A = 1;
        int NONE = 0;
        int TEST_B = 2;
        int TEST_C = 3;
    }

}
