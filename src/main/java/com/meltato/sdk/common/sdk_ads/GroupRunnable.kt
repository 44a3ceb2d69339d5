/*
 * When run, starts the shimmer placeholder inside group. A null group, or one without
 * shimmer_view_container, makes the run do nothing.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

class GroupRunnable(private val group: ViewGroup?) : Runnable {
    override fun run() {
        group?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            ?.startShimmer()
    }

}
