/*
 * A no-argument action whose invocation does nothing at all.
 */
package com.meltato.sdk.common.sdk_ads

object ConfigAdsExitAdsAction : () -> Unit {
    override fun invoke() {}
}
