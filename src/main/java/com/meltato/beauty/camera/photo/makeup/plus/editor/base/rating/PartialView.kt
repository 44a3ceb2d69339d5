package com.meltato.beauty.camera.photo.makeup.plus.editor.base.rating

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

/**
 * One star: the empty star with the filled one over it, shown in full, not at all, or its left part.
 */
class PartialView(context: Context) : FrameLayout(context) {
    private val filledView = ImageView(context)

    init {
        val emptyView = ImageView(context)
        emptyView.setImageResource(R.drawable.star_empty)
        filledView.setImageDrawable(
            ClipDrawable(ContextCompat.getDrawable(context, R.drawable.star_filled), Gravity.START, ClipDrawable.HORIZONTAL)
        )
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(filledView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setEmpty()
    }

    fun setFilled() {
        filledView.setImageLevel(10000)
    }

    fun setEmpty() {
        filledView.setImageLevel(0)
    }

    /**
     * Fills the fraction of the rating past its whole stars: 2.5 fills half; a whole rating fills all.
     */
    fun setPartialFilled(rating: Float) {
        val fraction = rating % 1
        filledView.setImageLevel(if (fraction == 0f) 10000 else (fraction * 10000).toInt())
    }
}
