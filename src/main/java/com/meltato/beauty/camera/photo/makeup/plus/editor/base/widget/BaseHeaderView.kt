/*
 * Custom header bar that inflates the FragmentHeaderBinding layout into itself and offers setters
 * that restyle its title, icons, back area and background. The constructors fetch the inflater and
 * then build the views, so binding is set before any setter runs. Every setter goes through the
 * nullable binding and does nothing if it is null. Titles are parsed as HTML, and taps on the back
 * area run a CommonAction callback through a debounced listener.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.widget

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.databinding.FragmentHeaderBinding
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class BaseHeaderView : ConstraintLayout {
    private val layoutInflater: LayoutInflater
    var binding: FragmentHeaderBinding? = null

    /**
     * Passes defStyleAttr 0 so that XML inflation reaches the three-argument constructor, which
     * does all the setup.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        initViews()
    }

    private fun initViews() {
        // attachToRoot is false and the root is added on the next line, so the inflated layout
        // becomes one child of this ConstraintLayout.
        val bindingLayout = FragmentHeaderBinding.inflate(layoutInflater, this, false)
        addView(bindingLayout.root)
        binding = bindingLayout
        // A TextView marquee scrolls only while the view is selected, so this keeps a marquee
        // title moving if the layout sets one.
        bindingLayout.headerTitle.isSelected = true
    }

    fun setTitle(title: String) {
        val headerTitle = binding?.headerTitle
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headerTitle?.text = Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT)
            } else {
                headerTitle?.text = Html.fromHtml(title)
            }
        } catch (e: java.lang.Exception) {}
    }

    fun getTitleText() : String {
        val headerTitle = binding?.headerTitle
        // Returns the rendered text, so HTML tags passed to setTitle are not in the result;
        // returns an empty string when the binding or the text is null.
        return headerTitle?.text?.toString() ?: ""
    }

    fun setIconRightAction(@DrawableRes resId: Int?) {
        // A null id leaves the current image unchanged.
        if (resId != null) {
            binding?.imgHeaderRight?.setImageResource(resId)
        }
    }

    fun setLeftIcon(@DrawableRes resId: Int?) {
        // A null id keeps the existing back icon.
        if (resId != null) {
            binding?.imgHeaderBack?.setImageResource(resId)
        }
    }

    fun setLeftAction(action: CommonAction) {
        // Each call replaces the previous listener. Taps within 400 ms of the last one are
        // ignored, and a null callback makes the tap do nothing.
        binding?.rlHeaderBack?.setOnClickListener(BaseHeaderViewLeftActionListener(action))
    }

    fun setAlphaHeader(alpha: Float) {
        binding?.baseHeaderBackground?.alpha = alpha
    }

    /**
     * Takes a color int directly, while setHeaderBackGroundColor takes a color resource id.
     */
    fun setHeaderBackGround(background: Int) {
        binding?.baseHeaderBackground?.setBackgroundColor(background)
    }

    fun setHeaderBackGroundColor(resId: Int) {
        // The resource is resolved once, and then the background view, the container and the root
        // all get the same color.
        val color = ContextCompat.getColor(context, resId)
        binding?.baseHeaderBackground?.setBackgroundColor(color)
        binding?.headerContainer?.setBackgroundColor(color)
        binding?.root?.setBackgroundColor(color)
    }

    fun setVisibleLeft(isVisible: Boolean) {
        if (isVisible) {
            binding?.rlHeaderBack?.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the back area takes no layout space.
            binding?.rlHeaderBack?.visibility = View.GONE
        }
    }

    fun setVisibleTitle(isVisible: Boolean) {
        if (isVisible) {
            binding?.headerTitle?.visibility = View.VISIBLE
        } else {
            binding?.headerTitle?.visibility = View.GONE
        }
    }

    fun setHeaderTitleColor(resId: Int) {
        val color = ContextCompat.getColor(context, resId)
        binding?.headerTitle?.setTextColor(color)
    }

    fun setHeaderHeight(dimenResId: Int) {
        binding?.headerContainer?.let {
            // The existing params are changed in place and then reassigned, because reassigning
            // triggers a new layout. The dimension is read as a pixel offset, which drops
            // fractions.
            val layoutParams = it.layoutParams as ViewGroup.LayoutParams
            context?.resources?.let { resources ->
                layoutParams.height = resources.getDimensionPixelOffset(dimenResId)
            }
            it.layoutParams = layoutParams
        }
    }

    fun setHeaderTitleLine(line: Int) {
        // Setting both values holds the title at exactly this many lines.
        binding?.headerTitle?.setLines(line)
        binding?.headerTitle?.setMaxLines(line)
    }


}
