/*
 * Lays out numStars square stars of 40 dp each and keeps a rating between 0 and numStars.
 * setRating clamps the value and redraws the stars. Only a finger lift sets the rating from touch,
 * rounding up to the star under the finger.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.ceil

/**
 * A row of five stars. A touch sets the rating to the star under the finger, counting whole stars
 * from the left.
 */
open class BaseRatingBar : LinearLayout {
    var mPartialViews: MutableList<PartialView>? = null
    /**
     * Read when the constructor builds the stars; changing it later alters the clamp and the touch
     * split but not the number of star views.
     */
    var numStars = 5
    var rating = 0f
        private set

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        val size = (40 * resources.displayMetrics.density).toInt()
        mPartialViews = MutableList(numStars) { index ->
            PartialView(context).also {
                // Tags count from 1, so star n is compared with the rating directly.
                it.tag = index + 1
                addView(it, LayoutParams(size, size))
            }
        }
    }

    fun setRating(value: Float) {
        rating = value.coerceIn(0f, numStars.toFloat())
        fillRatingBar(rating)
    }

    open fun fillRatingBar(rating: Float) {
        for (item in mPartialViews ?: return) {
            val starValue = item.tag as Int
            when {
                starValue <= rating -> item.setFilled()
                // Example, rating 2.5: stars 1 and 2 fill, star 3 (ceil 3) is half filled, and 4
                // and 5 stay empty. A rating of 0 leaves every star empty, since no tag equals 0.
                starValue.toDouble() == ceil(rating.toDouble()) -> item.setPartialFilled(rating)
                else -> item.setEmpty()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && width > 0) {
            // Width 200 and five stars give 40-pixel slots, so x 90 gives 2.25 and rounds up to 3.
            // x 0 or less gives 0, and x past the edge is clamped to numStars.
            setRating(ceil(event.x / (width.toFloat() / numStars)))
        }
        return true
    }
}
