/*
 * Hides a native ad container and its shimmer placeholder when loading fails, then forwards the
 * failure to an optional callback; being a function type, it fits any no-argument failure handler.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoadNativeAdsFailAction(
    private val viewGroup: ViewGroup?,
    private val callbackFail: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        viewGroup?.isVisible = false
        // The shimmer is hidden in a posted main-thread coroutine, so this may happen after
        // callbackFail below has already run.
        GlobalScope.launch(Dispatchers.Main) {
            viewGroup?.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.isVisible =
                false
        }
        callbackFail?.invoke()
    }
}
