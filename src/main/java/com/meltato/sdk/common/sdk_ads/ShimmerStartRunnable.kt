package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

/**
 * Runnable so shimmer start can be posted; a null container or missing shimmer does nothing.
 */
class ShimmerStartRunnable(private val viewGroup: ViewGroup?) : Runnable {
    override fun run() {
        viewGroup?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
            ?.startShimmer()
    }

}
