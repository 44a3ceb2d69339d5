package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet

/**
 * A rating bar that fills its stars through posted runnables, so that subclasses can animate them.
 */
open class AnimationRatingBar : BaseRatingBar {
    var mHandler: Handler? = Handler(Looper.getMainLooper())
    var mRunnable: Runnable? = null
    var mRunnableToken = Any()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runnables posted here are dropped together by removeCallbacksAndMessages(mRunnableToken).
     */
    fun postRunnable(runnable: Runnable?) {
        runnable ?: return
        mHandler?.postAtTime(runnable, mRunnableToken, SystemClock.uptimeMillis() + ANIMATION_DELAY)
    }

    companion object {
        const val ANIMATION_DELAY = 15L
    }
}
