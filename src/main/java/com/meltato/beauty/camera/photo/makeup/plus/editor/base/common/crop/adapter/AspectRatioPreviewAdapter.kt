/*
 * Shows a fixed row of aspect-ratio choices, each with an unselected icon, a selected icon and a
 * label. The adapter keeps the chosen position and ratio. A tap on a different row updates both,
 * reports the new ratio to the listener and rebinds every row so that only the chosen one shows
 * its selected icon. Because the listener takes an AspectRatio, each AspectRatioCustom entry is
 * passed to it as that type.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.crop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.steelkiwi.cropiwa.AspectRatio
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class AspectRatioPreviewAdapter :
    RecyclerView.Adapter<AspectRatioPreviewAdapter.ViewHolder?>() {

    /**
     * List order is display order; index 0 starts as the selection through lastSelectedView and
     * selectedRatio.
     */
    var ratios = listOf(
        AspectRatioCustom(10, 10, R.drawable.crop_free, R.drawable.crop_free_click, R.string.txt_ratio),
        AspectRatioCustom(1, 1, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click, R.string.txt_ratio_11),
        AspectRatioCustom(4, 3, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click, R.string.txt_ratio_43),
        AspectRatioCustom(3, 4, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click, R.string.txt_ratio_34),
        AspectRatioCustom(5, 4, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click, R.string.txt_ratio_54),
        AspectRatioCustom(4, 5, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click, R.string.txt_ratio_45),
        AspectRatioCustom(3, 2, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click, R.string.txt_ratio_32),
        AspectRatioCustom(2, 3, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click, R.string.txt_ratio_23),
        AspectRatioCustom(9, 16, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click, R.string.txt_ratio_916),
        AspectRatioCustom(16, 9, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click, R.string.txt_ratio_169)
    )

    /**
     * Holds an adapter position, not a view; starts at 0 to match selectedRatio.
     */
    var lastSelectedView = 0
    var listener: OnNewSelectedListener? = null
    /**
     * Taken once from ratios, so reassigning ratios later does not update this or
     * lastSelectedView.
     */
    var selectedRatio = ratios[0]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_aspect_ratio, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aspectRatio = ratios[position]

        val unselectedIcon = aspectRatio.unselectItem
        val selectedIcon = aspectRatio.selectedIem
        val textID = aspectRatio.valueStringRes
        // For example, after row 3 is tapped lastSelectedView is 3, so only position 3 binds its
        // selected icon and every other row binds its unselected one.
        if (position == lastSelectedView) {
            holder.ratioView.setImageResource(selectedIcon)
        } else {
            holder.ratioView.setImageResource(unselectedIcon)
        }

        holder.ratioTextView.setText(textID)
    }

    override fun getItemCount(): Int {
        return ratios.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        val ratioView: ImageView = view.findViewById(R.id.aspect_ratio_preview)
        val ratioTextView: TextView = view.findViewById(R.id.itemAspect_ratio_title)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {

            // Tapping the row that is already selected does nothing, so the listener is not told
            // again.
            if (lastSelectedView == layoutPosition) return

            selectedRatio = ratios[layoutPosition]
            lastSelectedView = layoutPosition

            listener?.onNewAspectRatioSelected(selectedRatio)

            // Rebinding all rows is what switches the previously selected row back to its
            // unselected icon.
            notifyDataSetChanged()

        }

    }

    /**
     * As a fun interface, it lets a lambda be assigned directly to listener.
     */
    fun interface OnNewSelectedListener {
        fun onNewAspectRatioSelected(selectedRatio: AspectRatio?)
    }
}
