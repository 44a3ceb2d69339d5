/*
 * Splash screen that sets up a full-screen window, starts the ads SDK once per process, fades in
 * the title and then hands control to ConfigAds. ConfigAds later calls checkAndShowFirstAds. That
 * check either goes straight on or waits on a timer for a first full-screen ad. Every path ends in
 * moveToMain, which runs the stored navigation at most once. onDestroy detaches the timers, the
 * handler posts and the ad callbacks from the shared ConfigAds singleton.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.splash

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.Window

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil

import com.meltato.beauty.camera.photo.makeup.plus.editor.MyApp
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.ActivitySplashBinding
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home.MainActivity
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.thread.CommonAdsExecutor
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class ActivitySplash : BaseActivity() {

    /**
     * Kept in a field so onDestroy can compare it by identity with the callback ConfigAds holds.
     */
    private var checkAndShowFirstAds: (() -> Unit)? = null
    private var mBinding: ActivitySplashBinding? = null
    private var mOpenMainAction: (() -> Unit)? = null
    private var timerWaitAds: CountDownTimer? = null
    /**
     * Main-looper handler used for the delayed navigation and banner posts; onDestroy removes all
     * of its posts at once.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private fun moveToMain() {
        // The action is cleared after it runs. Later calls from onTick, onFinish or the ad
        // callbacks then do nothing, so MainActivity is started only once.
        mOpenMainAction?.invoke()
        mOpenMainAction = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.let {
            // From API 23 the light status bar flag is added, which asks for dark status bar
            // icons; older versions get only the fullscreen layout flag.
            if (Build.VERSION.SDK_INT >= 23) {
                it.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT > 23) requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        applicationContext.sendAnalyticsEvent("splash", "start")
        // The flag on the application object stops initApplication from running again when the
        // splash is created a second time in the same process.
        if (!MyApp.getInstance().mHasInitAds) {
            MyAdsApp.instance.initApplication(MyApp.getInstance())
            MyApp.getInstance().mHasInitAds = true
        }
        applicationContext.sendAnalyticsEvent("splash", "start_normal")
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        mBinding?.splashSplashView?.visibility = View.VISIBLE
        // Only stores the navigation; nothing runs until moveToMain invokes it.
        mOpenMainAction = {
            mHandler.postDelayed({
                // The navigation is posted 500 ms later, so the activity may already be finishing
                // or destroyed by then; starting MainActivity is skipped in that case.
                if (!isFinishing && !isDestroyed) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    overridePendingTransition(0, 0)
                }
            }, 500)
        }

        // Hides the status and navigation bars; a swipe shows them for a moment.
        ViewCompat.getWindowInsetsController(this.window.decorView)?.let {
            it.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            it.hide(WindowInsetsCompat.Type.systemBars())
        }

        val mCurrentNightMode = resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK

        try {
            tryCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mBinding?.splashTvTitle?.text =
                        Html.fromHtml(
                            "<b><font>Beauty</font></b>Cam",
                            Html.FROM_HTML_MODE_COMPACT
                        )
                } else {
                    mBinding?.splashTvTitle?.text =
                        Html.fromHtml("<b><font>Beauty</font></b>Cam")
                }
            }
            mBinding?.splashTvTitle?.animate()?.alpha(1f)?.setDuration(1500)?.start()
        } catch (ignored: Exception) {
        }

        // The "launcher" key is checked again in the 500 ms post below, so the banner loads only
        // if the key is still unchanged by then.
        ConfigAds.getInstance().mKeyFromScreen = "launcher"
        // Cancelling the wait timer here keeps its onFinish from showing another ad after one has
        // been dismissed.
        ConfigAds.getInstance().onSplashAdsDismiss = CommonAdsAction {
            timerWaitAds?.cancel()
            runOnUiThread {
                clearUncaughtException()
            }
        }
        ConfigAds.getInstance().initAdsConfig(this)
        // Set once onTick has started showing an ad, so onFinish does not show a second one when
        // the timer runs out.
        var isShowAds = false
        checkAndShowFirstAds = {
            mBinding?.splashSplashView?.visibility = View.VISIBLE
            val mUserPurchase = BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS") ||
                    BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE")
            if (mUserPurchase ||
                BaseAdsPreferences.getInstance().getBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS")
            ) {
                moveToMain()
            } else {
                // Waits up to 15 seconds for the first ad, checking every 700 ms
                timerWaitAds = object : CountDownTimer(15000, 700) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (BaseAdsPreferences.getInstance()
                                .getBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS")
                        ) {
                            timerWaitAds?.cancel()
                            moveToMain()
                            return
                        }
                        // Each tick stops the timer and shows the ad as soon as a full or open ad
                        // exists or ConfigAds reports it is ready.
                        if (ConfigAds.getInstance().checkExitsFullOrOpenAds(true) ||
                            ConfigAds.getInstance().mIsReadyShowFirstAds
                        ) {
                            isShowAds = true
                            timerWaitAds?.cancel()
                            ConfigAds.getInstance().checkShowFullAds(this@ActivitySplash) {
                                moveToMain()
                            }
                        }
                    }

                    override fun onFinish() {
                        // On timeout, an ad that exists but was never shown by onTick is still
                        // shown before leaving; otherwise the activity goes straight to main.
                        if (ConfigAds.getInstance().checkExitsFullOrOpenAds() && !isShowAds) {
                            ConfigAds.getInstance().checkShowFullAds(this@ActivitySplash) {
                                moveToMain()
                            }
                        } else {
                            moveToMain()
                        }
                    }
                }
            }
            ConfigAds.getInstance().checkExitsFullOrOpenAds(false, {
                ConfigAds.getInstance().checkShowFullAds(this@ActivitySplash) {
                    timerWaitAds?.cancel()
                    moveToMain()
                }
            }, {
                timerWaitAds?.start()
            })
        }
        // The config fetch (or the cached config) calls this once it ends.
        ConfigAds.getInstance().firstLoadAds = checkAndShowFirstAds
        mBinding?.splashSplashView?.visibility = View.VISIBLE
        mHandler.postDelayed({
            if (ConfigAds.getInstance().mKeyFromScreen == "launcher") {
                showAdsBanner()
            }
        }, 500)
        // Runs the preferences read on a separate single-thread executor so onCreate does not
        // block on disk.
        CommonAdsExecutor.getInstance().newSingleThreadExecutor().execute {
            preloadData()
        }
    }

    private fun showAdsBanner() {
        loadBannerAds(mBinding?.splashBannerAds, ConfigAds.getInstance().mKeyFromScreen)
    }

    // Reads the ads preferences file from disk off the main thread, so the first ad checks find it loaded.
    private fun preloadData() {
        BaseAdsPreferences.getInstance().sharedPreferences?.all
    }

    /**
     * Cancels the timers and every pending handler post, and clears the ad callbacks, so no
     * callback acts on or holds this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The field is nulled after cancelling so a late dismiss callback finds no timer to touch.
        timerWaitAds?.cancel()
        timerWaitAds = null
        ConfigAds.getInstance().mFlurryLoadTimer?.cancel()
        ConfigAds.getInstance().mTimerLoadAds?.cancel()
        ConfigAds.getInstance().mFlurryLoadTimer = null
        ConfigAds.getInstance().mTimerLoadAds = null
        // The identity check clears the callback only if it is still this activity's own, so a
        // callback set by a newer splash instance stays in place.
        if (ConfigAds.getInstance().firstLoadAds === checkAndShowFirstAds) {
            ConfigAds.getInstance().firstLoadAds = null
        }
        // An empty action replaces the dismiss callback, so a later dismiss runs nothing that
        // captures this activity.
        ConfigAds.getInstance().onSplashAdsDismiss = CommonAdsAction { }
        mHandler.removeCallbacksAndMessages(null)
    }
}
