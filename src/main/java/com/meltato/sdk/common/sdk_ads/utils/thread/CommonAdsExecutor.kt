/*
 * Keeps one process-wide CommonAdsExecutor, reached through the synchronized getInstance. Its
 * main-thread executor and thread pools are each built lazily on first access. The download, API
 * and sync pools each keep three core threads. The UI pool sizes itself from the CPU count and
 * takes its work from the public taskQueue.
 */
package com.meltato.sdk.common.sdk_ads.utils.thread

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CommonAdsExecutor {
    companion object {
        @JvmField
        var sInstance: CommonAdsExecutor? = null

        @JvmField
        var NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()

        @JvmField
        var KEEP_ALIVE_TIME = 1

        @JvmField
        var KEEP_ALIVE_TIME_UNIT: TimeUnit = TimeUnit.SECONDS

        @Synchronized
        fun getInstance(): CommonAdsExecutor {
            // The check and the creation run under the companion's lock, so concurrent first calls
            // share one instance.
            if (sInstance == null) {
                sInstance = CommonAdsExecutor()
            }
            return sInstance!!
        }
    }

    var taskQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue()

    private val mMainExecutor: Executor by lazy {
        MainThreadExecutor()
    }

    private val mThreadPoolDownloadExecutor: ExecutorService by lazy {
        // With an unbounded queue, this pool stays at its three core threads; the maximum of five
        // applies only when the queue refuses a task.
        ThreadPoolExecutor(3, 5, 5, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    private val mThreadPoolAPIExecutor: ExecutorService by lazy {
        ThreadPoolExecutor(3, 5, 5, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    private val  mThreadPoolSyncEffectExecutor: ExecutorService by lazy {
        ThreadPoolExecutor(3, 5, 5, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    private val mThreadPoolUiExecutor: ThreadPoolExecutor by lazy {
        // On an 8-core device this gives 8 core and 16 maximum threads, and extra idle threads
        // stop after 1 second.
        ThreadPoolExecutor(
            NUMBER_OF_CORES, NUMBER_OF_CORES * 2, KEEP_ALIVE_TIME.toLong(), KEEP_ALIVE_TIME_UNIT,
            taskQueue, AdsBackgroundThreadFactory()
        )
    }

    /**
     * Each call makes a new single-thread executor; nothing here keeps it or shuts it down.
     */
    fun newSingleThreadExecutor(): Executor {
        return Executors.newSingleThreadExecutor()
    }
}
