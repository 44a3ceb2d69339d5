package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.ceil

/**
 * A row of five stars; a touch sets the rating to the star under the finger and fillRatingBar draws it.
 * Subclasses fill the stars one posted runnable at a time, so each star can animate.
 */
open class AnimationRatingBar : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        mPartialViews = (1..NUM_STARS).map { star ->
            PartialView(context).also {
                it.tag = star
                addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        fillRatingBar(rating)
    }

    protected var mHandler: Handler? = Handler(Looper.getMainLooper())
    protected var mRunnable: Runnable? = null
    protected val mRunnableToken = Any()
    protected var mPartialViews: List<PartialView>? = null

    var rating: Float = NUM_STARS.toFloat()
        set(value) {
            field = value.coerceIn(0f, NUM_STARS.toFloat())
            fillRatingBar(field)
        }

    /** Runs the runnable a little after the previous one, so the stars fill one by one. */
    protected fun postRunnable(runnable: Runnable?) {
        runnable ?: return
        mHandler?.postAtTime(runnable, mRunnableToken, SystemClock.uptimeMillis() + (++mPosted) * STAR_DELAY_MS)
    }

    private var mPosted = 0

    protected open fun fillRatingBar(rating: Float) {
        for (item in mPartialViews ?: return) {
            val star = item.tag as Int
            when {
                star <= rating -> item.setFilled()
                star > ceil(rating) -> item.setEmpty()
                else -> item.setPartialFilled(rating)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                mPosted = 0
                val star = ceil(event.x / (width.toFloat() / NUM_STARS)).coerceIn(1f, NUM_STARS.toFloat())
                if (star != rating) rating = star
                if (event.action == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private const val NUM_STARS = 5
        private const val STAR_DELAY_MS = 15L
    }
}
