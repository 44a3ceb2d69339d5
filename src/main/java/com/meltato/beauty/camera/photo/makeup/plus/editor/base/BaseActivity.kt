/*
 * Base activity shared by screens. It draws content behind a transparent status bar and wraps the
 * ads singleton for full-screen and banner ads. It runs a block off the main thread between two
 * main-thread steps. It routes storage-permission results to callbacks kept in a two-slot array
 * indexed by request code, plus one CommonAction. Each callback is nulled after it fires, so a
 * grant runs it once.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.feature.dialog.DialogConfirm
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseActivity : AppCompatActivity() {
    var mEnableShowResumeOpenAds = true

    interface OnPermissionGranted {
        fun onPermissionGranted()
    }

    var mLastTimeCallResume: Long = 0

    /**
     * Slot 0 holds the write-storage callback and slot 1 the read-storage one, matching the two
     * request-code constants.
     */
    val permissionCallbacks = arrayOfNulls<OnPermissionGranted>(2)
    var mHasShowFirstAds = false
    var mIsLoadingAds = false
    /**
     * Extra action run after a write-storage grant and then cleared; the holder object itself
     * stays.
     */
    var mOnPermissionCallBack: CommonAction? = CommonAction()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var window = window
        // Transparent status bar drawn behind the content
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); older versions get only the
        // full-screen layout flag, so dark status icons are asked for only where supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = Color.TRANSPARENT
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // failure is swallowed here.
            unregisterReceiver(networkReceiver)
        } catch (e: Exception) {

        }
    }



    inner class NetworkConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only broadcasts that find a connection log the event; broadcasts arriving while
            // offline log nothing.
            if (UtilsAds.isConnectionAvailable(context)) {
                try {
                    TrackingManager.trackingEvent(
                        context,
                        TrackingEventName.NO_INTERNET, "action_name" to "network_available"
                    )

                } catch (e: Exception) {

                }

            }
        }
    }


    /**
     * Installs action as the singleton's dismiss handler, replacing whatever an earlier caller
     * set, before asking it to show an ad under the save_share_screen placement.
     */
    fun showFullAds(action: () -> Unit, adUnit: String? = null) {
        ConfigAds.getInstance().onFullAdsDismiss = CommonAdsAction {
            action.invoke()
        }
        ConfigAds.getInstance().showFullAds(this, "save_share_screen", adUnit)
    }

    /**
     * A view that is not a ViewGroup is passed on as null, and the same unit id fills both id
     * arguments; the trailing block hides the host view when the ads helper invokes it.
     */
    fun loadBannerAds(view: View?, adsUnitId: String?) {
        ConfigAds.getInstance().handleShowBannerAdsType(
            this,
            view as? ViewGroup,
            adsUnitId,
            adsUnitId,
            AdsLayoutType.ROUND_ALL_LAYOUT,
        ) {
            view?.visibility = View.GONE
        }
    }

    fun loadCoroutineData(
        doInCoroutinIO: () -> Unit,
        doBeginUIThread: () -> Unit,
        doAfterUIThread: () -> Unit,
    ) {

        // doBeginUIThread runs on main, then doInCoroutinIO on the Default pool, then
        // doAfterUIThread back on main. Because this is lifecycleScope, destroying the activity
        // while the background block runs makes withContext throw on return, so doAfterUIThread is
        // skipped.
        lifecycleScope.launch(Dispatchers.Main) {
            doBeginUIThread.invoke()
            withContext(Dispatchers.Default) {
                doInCoroutinIO.invoke()
            }
            doAfterUIThread.invoke()
        }
    }



    private var networkReceiver: NetworkConnectivityReceiver? = null
    /**
     * Yields an empty string instead of throwing when the id is unknown or the base context is
     * null.
     */
    fun getStringRes(res: Int): String {
        return try {
            baseContext?.resources?.getString(res) ?: ""
        } catch (e: Exception) {
            ""
        }
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_READ_STORAGE_PERMISSION -> {
                // Only a one-permission result that was granted counts; a denial or an empty
                // result array leaves the read callback in place.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallbacks[1]?.onPermissionGranted()
                    permissionCallbacks[1] = null
                }
            }
            REQUEST_CODE_WRITE_STORAGE_PERMISSION -> {
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {
                        // Orientation is reset before the callbacks run; a failure from the setter
                        // is ignored so the callbacks still fire.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    } catch (e: Exception) {

                    }

                    permissionCallbacks[0]?.onPermissionGranted()
                    permissionCallbacks[0] = null
                    mOnPermissionCallBack?.action?.invoke()
                    mOnPermissionCallBack?.action = null
                } else {
                    // On denial, this acts only if a write callback is pending. It builds a dialog
                    // whose cancel button finishes the activity and whose grant button repeats the
                    // request. The dialog is shown only when the system says a rationale should be
                    // shown.
                    val permissionCallback = permissionCallbacks[0]
                    permissionCallback?.run {
                        val dialog = DialogConfirm.newInstance(title = getStringRes(R.string.grantper),
                            message = getStringRes(R.string.grant_storage_permission),
                            actionFirst = CommonAction(getStringRes(R.string.cancel)) {
                                finish()
                            },
                            actionSecond = null,
                            actionEnd = CommonAction(getStringRes(R.string.grant)) {
                                ActivityCompat.requestPermissions(
                                    this@BaseActivity,
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    REQUEST_CODE_WRITE_STORAGE_PERMISSION)
                            })

                        // REQUEST_CODE_WRITE_STORAGE_PERMISSION is 0, so this writes the same
                        // callback back into slot 0, keeping it armed for the repeated request.
                        permissionCallbacks[REQUEST_CODE_WRITE_STORAGE_PERMISSION] = this
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this@BaseActivity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ) {
                            dialog.show(supportFragmentManager)
                        } else {
                            getStringRes(R.string.grantfailed)
                            getStringRes(R.string.grant)
                        }
                    }
                }
            }
        }
    }

    /** Logs an analytics event whose action is the given name. */
    fun Context.sendAnalyticsEvent(event: String, action: String) {
        FirebaseAnalytics.getInstance(this).logEvent(event, Bundle().apply { putString("action_name", action) })
    }

    /** Runs the block; a failure in it is dropped. */
    inline fun tryCatching(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
        }
    }

    /** Puts back the uncaught-exception handler that the process had before an ad screen set its own. */
    fun clearUncaughtException() {
        Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtHandler)
    }

    /**
     * True once the activity is finishing or already destroyed, when UI work on it should be
     * skipped.
     */
    fun isValidDestroy(): Boolean = isFinishing || isDestroyed

    companion object {
        /**
         * Captured when the BaseActivity class is first initialized, so clearUncaughtException
         * restores the handler installed at that moment.
         */
        private val mDefaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

        /**
         * These values double as indexes into permissionCallbacks, so they must stay within 0..1.
         */
        private const val REQUEST_CODE_READ_STORAGE_PERMISSION = 1
        private const val REQUEST_CODE_WRITE_STORAGE_PERMISSION = 0
    }
}
