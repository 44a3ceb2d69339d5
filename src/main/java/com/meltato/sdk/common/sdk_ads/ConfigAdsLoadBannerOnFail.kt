/*
 * On banner load failure, hides the container first, then runs the optional callback; null
 * arguments are skipped.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.View
import android.view.ViewGroup

class ConfigAdsLoadBannerOnFail(
    private val viewGroup: ViewGroup?,
    private val callbackFail: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        viewGroup?.visibility = View.GONE
        callbackFail?.invoke()
    }
}
