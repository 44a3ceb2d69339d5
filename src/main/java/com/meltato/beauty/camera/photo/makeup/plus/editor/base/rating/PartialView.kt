package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

/** One star: the empty star with the filled one drawn over it, clipped from the left to the filled share. */
class PartialView(context: Context) : FrameLayout(context) {
    private val mFilled = ClipDrawable(ContextCompat.getDrawable(context, R.drawable.rating_star_filled), Gravity.START, ClipDrawable.HORIZONTAL)

    init {
        addView(ImageView(context).apply { setImageResource(R.drawable.rating_star_empty) })
        addView(ImageView(context).apply { setImageDrawable(mFilled) })
    }

    fun setFilled() {
        mFilled.level = 10000
    }

    fun setEmpty() {
        mFilled.level = 0
    }

    /** Fills the fractional part of the rating: 2.5 fills half of this star. */
    fun setPartialFilled(rating: Float) {
        val part = rating % 1
        mFilled.level = if (part == 0f) 10000 else (part * 10000).toInt()
    }
}
