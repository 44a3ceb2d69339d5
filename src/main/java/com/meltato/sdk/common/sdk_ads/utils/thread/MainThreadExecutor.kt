/*
 * Runs each submitted task later on the Android main thread by posting it to a Handler bound to
 * the main Looper.
 */
package com.meltato.sdk.common.sdk_ads.utils.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(runnable: Runnable) {
        handler.post(runnable)
    }
}
