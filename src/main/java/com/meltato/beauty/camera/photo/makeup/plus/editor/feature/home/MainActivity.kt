/*
 * MainActivity hosts the home screen and wires the ad SDK around it. onCreate initialises ads once
 * per application, logs a home-screen analytics event, registers a process-wide foreground
 * observer, inflates the layout, places MainFragment, then preloads ads and checks for updates.
 * The foreground observer runs a chain of guards before calling loadAndShowOpenAds, and covers the
 * screen with showLoadingContainer while the ad loads; each listener callback clears
 * mIsLoadingAds. onDestroy removes the observer and back-stack listener that onCreate registered,
 * then releases billing and saves the ad list.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.meltato.beauty.camera.photo.makeup.plus.editor.MyApp
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseActivity
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.BaseFragment
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.service.MyActivityObserver
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.ActivityMainBinding
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.checkUpdateApp
import com.meltato.sdk.common.sdk_ads.billing.BillingHelper
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity() {


    /**
     * Set by setContentView in onCreate and null before that, so every access goes through a safe
     * call.
     */
    private var mBinding: ActivityMainBinding? = null

    private var mMainFragment: MainFragment? = null

    /**
     * Holds the last isShow value passed to showLoadingContainer.
     */
    var isShowLoading = false

    /**
     * Both views are updated inside runOnUiThread, so ad listener callbacks can call this from any
     * thread. Because isShowOpenAds defaults to false, showLoadingContainer(true) shows the main
     * container but hides homeLoadingOpenAds.
     */
    fun showLoadingContainer(isShow: Boolean, isShowOpenAds: Boolean = false) {
        this.runOnUiThread {
            isShowLoading = isShow
            mBinding?.mainLoadingContainer?.visibility = if (isShow) View.VISIBLE else View.GONE
            mBinding?.homeLoadingOpenAds?.visibility = if (isShowOpenAds) View.VISIBLE else View.GONE
            Handler(Looper.getMainLooper()).postDelayed({
                if (isShowLoading && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isValidDestroy()) return@postDelayed
                }
            }, 10000)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared after super.onCreate has already restored from it, so nothing later in this
        // method reads the saved state.
        savedInstanceState?.clear()

        // The mHasInitAds flag lives on the application object, so a recreated activity does not
        // run the SDK initialisation a second time.
        val application = MyApp.getInstance()
        if (!application.mHasInitAds) {
            MyAdsApp.getInstance().initApplication(application)
            application.mHasInitAds = true
        }

        val currentNightMode = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
        // Locks the orientation to whichever one the activity starts in. Any other orientation
        // value leaves requestedOrientation unchanged, and exceptions are swallowed.
        try {
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_LANDSCAPE -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } catch (e: Exception) {
            /* no-op */
        }

        // Analytics failures are only printed, so they never stop onCreate.
        try {
            val screenName = "home"
            Log.d("sdk_ads_tag", "logEventScreen: ${screenName}")
            val mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putBoolean("status_internet", UtilsAds.isConnectionAvailable(this))
            bundle.putString("function_name", screenName)
            bundle.putString("from", "launcher")
            mFirebaseAnalytics?.logEvent("home_fm", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Shows the open ad when the app comes back to the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            MyActivityObserver({
                // The 150 ms sleep runs on Dispatchers.Default, so the main thread stays free. The
                // guards after it then run on Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Default) {
                        Thread.sleep(150)
                    }
                    // A launch from a shortcut bundle, or from a data URI that has a host, never
                    // triggers the resume open ad.
                    val bundle = intent.getBundleExtra("KEY_OPEN_SCREEN_BUNDLE")
                    val action = bundle?.getString("SHORTCUT_ACTION")
                    val appName = intent.data?.host
                    if (action != null || !appName.isNullOrBlank()) {
                        return@launch
                    }


                    // The first foreground callback only sets the flag and shows nothing.
                    if (!mHasShowFirstAds) {
                        mHasShowFirstAds = true
                        return@launch
                    }

                    val currentTimeMillis = System.currentTimeMillis()
                    // Zero means no earlier accepted call. For example, a last accepted call at
                    // 10,000 ms and a new one at 10,300 ms gives a delta of 300, so it is skipped.
                    // The timestamp is not refreshed for skipped calls.
                    if (mLastTimeCallResume != 0L) {
                        val deltaTime = currentTimeMillis - mLastTimeCallResume
                        if (deltaTime < 500) {
                            Log.d(
                                "MainActivityTag",
                                "onResume, multi call onResume=$deltaTime"
                            )
                            return@launch
                        }
                    }
                    mLastTimeCallResume = System.currentTimeMillis()

                    // Prevents overlapping loads until one of the listener callbacks below resets
                    // the flag.
                    if (mIsLoadingAds) {
                        return@launch
                    }

                    if (!UtilsAds.isConnectionAvailable(this@MainActivity)) {
                        return@launch
                    }

                    if (ConfigAds.getInstance().isAnOtherAdsShowing()) {
                        return@launch
                    }

                    // onDestroy sets this flag to false, which ends open-ad showing from this
                    // observer.
                    if (!mEnableShowResumeOpenAds) {
                        return@launch
                    }

                    // Measures time since the SDK last showed an open ad. A gap of 300 ms is under
                    // 500, so the load is blocked.
                    val nextTime =
                        currentTimeMillis - ConfigAds.getInstance().mLastTimeShowOpenAds
                    Log.d(
                        "MainActivityTag",
                        "onResume, next load =$nextTime"
                    )
                    if (nextTime < 500) {
                        Log.d("MainActivityTag", "onResume,block load Openads --${nextTime}-- need >1000")
                        return@launch
                    }

                    Log.d("MainActivityTag", "onResume,mHasShowFirstAds=$mHasShowFirstAds")
                    // The cover goes up before the flag is set. onAdsShowed only clears the flag
                    // and leaves the cover visible; dismissal or failure hides it.
                    showLoadingContainer(true)
                    mIsLoadingAds = true
                    ConfigAds.getInstance()
                        .loadAndShowOpenAds(this@MainActivity, object : ShowOpenAdsListener {
                            override fun onAdsShowed() {
                                mIsLoadingAds = false
                            }

                            override fun onAdsDismiss() {
                                showLoadingContainer(false)
                                mIsLoadingAds = false
                            }

                            override fun onAdsShowFail() {
                                showLoadingContainer(false)
                                mIsLoadingAds = false
                            }

                        })
                }
            }, {}).also { mActivityObserver = it }
        )

        // Must precede the fragment commit, because mainFrameLayoutContainer exists only once this
        // layout is set.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        mMainFragment = MainFragment.getInstance(bundleOf())
        // allowStateLoss lets the commit go through even after state has been saved. The class
        // name tag lets the fragment be found later by name.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.mainFrameLayoutContainer,
                mMainFragment ?: MainFragment.getInstance(bundleOf()),
                MainFragment::class.java.name
            )
        }

        // Preloads full-screen ads for the "start" and "home_screen" placements, plus the in-app
        // open ad, so they are ready before they are requested.
        ConfigAds.getInstance().loadFullAds(this, "start")
        ConfigAds.getInstance().loadFullAdsWithId(this, "home_screen")
        ConfigAds.getInstance().apply { loadInAppOpenAds(mOpenAdsId) }

        // Runs in lifecycleScope, so the update check is cancelled if the activity is destroyed.
        lifecycleScope.launch { ConfigAds.getInstance().checkUpdateApp(this@MainActivity) }

        // Searches from the end of the fragment list for the last BaseFragment with
        // isInitBackAction set. When none matches, the safe call does nothing; otherwise focus
        // moves to its mActionKeyBack view.
        mBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
            supportFragmentManager.fragments.lastOrNull {
                it is BaseFragment<*> && it.isInitBackAction
            }.let {
                (it as? BaseFragment<*>)?.mActionKeyBack?.requestFocus()
            }
        }

        // The listener is assigned just above, so it is non-null here. It is kept in a field so
        // onDestroy can remove this same instance.
        supportFragmentManager.addOnBackStackChangedListener(mBackStackChangedListener!!)


        // Logs the key hash of each signing certificate
        try {
            val info = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            // Null on a platform that keeps no signatures for the package (this SDK marks it nullable).
            val signatures = info.signatures.orEmpty()
            // Computes one digest per signature and logs it Base64-encoded. Base64.DEFAULT appends
            // a line break to the output.
            for (signature in signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("devKeyHash", "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }

    private var mBackStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Held so onDestroy can remove the exact observer instance from the process lifecycle.
     */
    private var mActivityObserver: MyActivityObserver? = null

    override fun onDestroy() {
        // The observer is registered on the process lifecycle and is removed here; this flag also
        // stops it from showing ads afterwards.
        mEnableShowResumeOpenAds = false
        mActivityObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        mActivityObserver = null
        // Removes only a listener that onCreate actually registered.
        if (mBackStackChangedListener != null) {
            supportFragmentManager.removeOnBackStackChangedListener(mBackStackChangedListener!!)
        }
        // Releases billing and saves the ad list before super.onDestroy finishes tearing down the
        // activity.
        BillingHelper.getInstance().releaseBillingInstance()
        ConfigAds.getInstance().saveAdsList()
        super.onDestroy()
    }
}
