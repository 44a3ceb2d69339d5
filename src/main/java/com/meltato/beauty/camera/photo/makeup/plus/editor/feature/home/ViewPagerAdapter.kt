/*
 * Feeds a ViewPager2 from a prebuilt list of fragments, one page per list entry.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.feature.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(activity: FragmentActivity, var listFm: ArrayList<Fragment>) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = listFm.size

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance, not a new one; position must lie in 0 until listFm.size.
        return listFm[position]
    }
}
