/*
 * Sets up process-wide state for the app and splits startup work by which process is running. The
 * static initializer loads two native libraries before any lifecycle call. attachBaseContext runs
 * first: on pre-Lollipop devices it may restart through LoadResActivity and then runs multidex
 * setup, and it either schedules GDPR setup (main process) or gives other processes their own
 * WebView data directory. onCreate sets up ads, Facebook and tracking in every process, then
 * returns early unless this is the main process, which goes on to register lifecycle tracking and
 * initialize the remaining SDKs. The process name is resolved once and cached in a field that both
 * callbacks share.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenManager;
import com.norsato.util.DialogUtils;
import com.norsato.util.LaunchTasks;
import com.norsato.util.TaskExecutor;
import com.norsato.widget.WidgetHelper;
import com.action.PreferUtils;
import com.action.initAdjust;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.meitu.crash.fingerprint.b_2;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.secret.MtSecret;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.loaddex.LoadResActivity;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.AdvertLoader;
import com.drarerix.beauty.camera.plus.makeup.photo.editor.util.ProcessUtils;

import app.common.prefs.SdkInitializer;
import app.common.prefs.AppPrefs;

public class SweetCamApplication extends BaseApplication {
    /**
     * Set in onCreate, so getAppContext returns null for any caller that runs before onCreate.
     */
    private static Context appContext;
    private AppOpenManager appOpenManager;

    /**
     * Name of the separate process that hosts the dex-loading screen; isDexLoaderProcess compares
     * the current process name against it.
     */
    private static final String dexLoaderProcessName = "com.drarerix.beauty.camera.plus.makeup.photo.editor:LoadDexs";

    private static final String GDPR_INIT_TAG = "GDPRUtils_init";

    public static final String PREFS_NAME = "save_config";

    public static final String KEY_LAST_INSTALL_TIME_NAME = "KEY_LAST_INSTALL_TIME";
    private static final long defaultTime = 0L;

    /**
     * Lazily filled cache for resolveProcessName, shared by attachBaseContext and onCreate.
     */
    private String processName;

    /**
     * Tracking starts only on API levels above 19.
     */
    public static void initTracking(Application application) {
        if(android.os.Build.VERSION.SDK_INT > 19) {
            initAdjust.startAdjust(application);
        }
    }

    static {
        // Runs when the class is loaded, before attachBaseContext, so the libraries are in place
        // for everything after it.
        loadNativeLibs();
    }

    /**
     * Returns the package's last update time in milliseconds, or 0 if the package cannot be found;
     * 0 also equals the stored default, so that failure reads as "unchanged".
     */
    private long getLastUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(this.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return defaultTime;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        b_2.a(base);
        super.attachBaseContext(base);
        Debug.h("App attachBaseContext ");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!isDexLoaderProcess(base)) {
                // relaunchLoadDexActivity ends the process, so the multidex call below runs only
                // when the stored time still matches.
                if (isInstallTimeChanged(base)) {
                    relaunchLoadDexActivity(base);
                }
                com.meitu.library.multidex.b_2.a(this);
            }
        }
        // The main process has the bare package name; any ":suffix" process takes the else branch.
        if (TextUtils.equals(resolveProcessName(base), "com.drarerix.beauty.camera.plus.makeup.photo.editor")) {
            TaskExecutor.execute(new GdprInitTask(this, GDPR_INIT_TAG, base));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The field was just filled by resolveProcessName; if it is still empty, the pid
                // in hex is used, e.g. pid 4660 gives "1234". Dots and colons become underscores,
                // so "com.x:remote" gives "com_x_remote". Each process needs its own suffix before
                // it uses WebView on API 28 and above.
                String processNameSuffix = TextUtils.isEmpty(processName) ? Integer.toHexString(android.os.Process.myPid()) : processName;
                WebView.setDataDirectorySuffix(processNameSuffix.replace(".", "_").replace(":", "_"));
            }
        }
    }

    /**
     * A null result is not cached, so the lookup is retried on the next call.
     */
    private String resolveProcessName(Context c) {
        if (processName == null) {
            processName = ProcessUtils.getProcessName(c);
        }
        return processName;
    }

    public boolean isDexLoaderProcess(Context c) {
        return TextUtils.equals(resolveProcessName(c), dexLoaderProcessName);
    }

    /**
     * On first run nothing is stored yet, so the default 0 differs from any real update time and
     * this reports a change until saveInstallTime has run.
     */
    private boolean isInstallTimeChanged(Context context) {
        long lastUpdateTime = getLastUpdateTime(context);
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getLong(KEY_LAST_INSTALL_TIME_NAME, defaultTime) != lastUpdateTime;
    }

    /**
     * The explicit component and FLAG_ACTIVITY_NEW_TASK let the activity be started from a
     * non-activity context. The process then exits so that startup does not go on in this process.
     */
    private void relaunchLoadDexActivity(Context context) {
        Intent entryIntent = new Intent();
        entryIntent.setComponent(new ComponentName("com.drarerix.beauty.camera.plus.makeup.photo.editor", LoadResActivity.class.getName()));
        entryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(entryIntent);
        System.exit(0);
    }

    /**
     * commit writes synchronously, so the value is on disk before this returns. Under
     * MODE_MULTI_PROCESS, other processes that read the same file then see it.
     */
    @SuppressLint("ApplySharedPref")
    public void saveInstallTime(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit()
                .putLong(KEY_LAST_INSTALL_TIME_NAME, getLastUpdateTime(context))
                .commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so getAppInstance works for everything below.
        appInstance = this;

        // These three run in every process, before the main-process check further down.
        initOpenAds();
        initFbSDK();
        initTracking(this);

        appContext = getApplicationContext();
        try {
            // Any exception here is caught, so a WebView failure does not stop startup.
            WebSettings.getDefaultUserAgent(this);
        } catch (Exception e) {
            Debug.c(e);
        }

        if ((android.os.Build.VERSION.SDK_INT) > 23) {
            StrictMode.VmPolicy.Builder b = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(b.build());
            b.detectFileUriExposure();
        }
        BaseApplication.setApplication(this);
        final String processName = resolveProcessName(this);
        // Non-main processes stop here and skip the remaining SDK setup.
        if (!TextUtils.equals(processName, "com.drarerix.beauty.camera.plus.makeup.photo.editor")) {
            return;
        }
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // Adverts load only when DialogUtils is enabled and the device is not placed in Europe.
        if (DialogUtils.isEnabled()) {
            // 如果不属于欧盟地区
            if (!WidgetHelper.isInEurope(this)) {
                AdvertLoader.getInstance(this).load();
            }
        }
        MtSecret.loadMtSecretLibrary(BaseApplication.getApplication());
        BaseApplication.getApplication();
        SdkInitializer.init(BaseApplication.getApplication());

        // GDPR
        if (!WidgetHelper.isInEurope(this)) {
            Debug.h("GDPR", "定位为非欧洲。");
        } else {
            if (WidgetHelper.isConsentRequested(this) && WidgetHelper.isConsentGranted(this)) {
            }
            Debug.h("GDPR", "定位为欧洲。");
        }

        AppPrefs.init(this);

        // Runs after all the initializers above.
        StartupManager.getInstance().start();
        LaunchTasks.run();
    }

    /**
     * Each library is loaded on its own, and Throwable also catches UnsatisfiedLinkError, so one
     * missing library neither crashes the class load nor blocks the other.
     */
    private static void loadNativeLibs() {
        try {
            System.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            System.loadLibrary("c++_shared");
        } catch (Throwable e) {
            Debug.b("SweetCamApplication", "c++_shared load fail");
            e.printStackTrace();
        }
    }

    /**
     * Resets the same tracker that onCreate registers for lifecycle callbacks in the main process.
     */
    public void flushPendingState() {
        ActivityLifecycleTracker.getInstance().reset();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Null until onCreate assigns it.
     */
    private static SweetCamApplication appInstance = null;

    public static SweetCamApplication getAppInstance() {
        return appInstance;
    }

    /**
     * appOpenManager stays null unless the API level is above 19 and PreferUtils enables open ads;
     * exceptions are caught so startup continues.
     */
    public void initOpenAds() {
        try {
            if (android.os.Build.VERSION.SDK_INT > 19) {
                if (PreferUtils.isOpenAds(this)) {
                    appOpenManager = AppOpenManager.Companion.getInstance(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Facebook is initialized and activated only on API levels above 19, and failures are caught.
     */
    private void initFbSDK() {
        try {
            if (android.os.Build.VERSION.SDK_INT > 19) {
                FacebookSdk.sdkInitialize(getApplicationContext());

                AppEventsLogger.activateApp(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
