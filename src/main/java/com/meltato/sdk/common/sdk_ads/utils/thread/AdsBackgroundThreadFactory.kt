/*
 * Creates threads named "CustomThread1" at maximum priority, and logs any exception that escapes a
 * task.
 */
package com.meltato.sdk.common.sdk_ads.utils.thread

import android.util.Log
import java.util.concurrent.ThreadFactory

class AdsBackgroundThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val backgroundThread = Thread(runnable)
        backgroundThread.name = "CustomThread1"
        backgroundThread.priority = Thread.MAX_PRIORITY
        // Because this per-thread handler is set, the default uncaught-exception handler is not
        // invoked.
        backgroundThread.setUncaughtExceptionHandler { t, e ->
            Log.e("error", "${t.name} encountered an error: ${e.message}")
        }
        return backgroundThread
    }
}
