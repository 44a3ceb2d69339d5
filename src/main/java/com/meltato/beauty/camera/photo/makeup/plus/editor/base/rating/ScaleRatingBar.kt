/*
 * Fills the stars of a rating bar for a given rating and bounces the star that exactly matches a
 * whole-number rating. fillRatingBar clears pending callbacks under the inherited token. It then
 * empties every star above the rounded-up rating at once, and posts one runnable for each
 * remaining star that fills it fully or partly and may play a scale-up then scale-down animation.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import kotlin.math.ceil

class ScaleRatingBar : AnimationRatingBar {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun fillRatingBar(rating: Float) {
        // Skipped on the first call, before any runnable has been built.
        if (mRunnable != null) {
            mHandler?.removeCallbacksAndMessages(mRunnableToken)
        }
        for (item in mPartialViews ?: return) {
            val starValue = item.tag as Int
            // Example: rating 2.5 gives 3.0, so stars 1 and 2 are filled, star 3 gets
            // setPartialFilled(2.5), and stars 4 and 5 are emptied.
            val ciel = ceil(rating.toDouble())
            if (starValue > ciel) {
                item.setEmpty()
                continue
            }
            mRunnable = Runnable {
                if (starValue.toDouble() == ciel) {
                    item.setPartialFilled(rating)
                } else {
                    item.setFilled()
                }
                // True only for a whole rating, so 3.0 bounces star 3 while 2.5 bounces none.
                if (starValue.toFloat() == rating) {
                    val animScaleUp: Animation = AnimationUtils.loadAnimation(context, R.anim.scale_up)
                    val animScaleDown = AnimationUtils.loadAnimation(context, R.anim.scale_down)
                    animScaleUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        // Starting scale-down from the end of scale-up makes the star grow and
                        // then shrink in sequence.
                        override fun onAnimationEnd(animation: Animation?) {
                            item.startAnimation(animScaleDown)
                        }
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                    item.startAnimation(animScaleUp)
                }
            }

            postRunnable(mRunnable)
        }
    }
}
