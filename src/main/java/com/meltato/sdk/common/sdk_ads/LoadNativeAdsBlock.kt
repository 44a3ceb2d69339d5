/*
 * Starts the loading shimmer inside viewGroup. A null group, or one without
 * shimmer_view_container, makes the call do nothing.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R

suspend fun loadNativeAdsBlock(
    viewGroup: ViewGroup?,
) {
    viewGroup
        ?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        ?.startShimmer()
}
