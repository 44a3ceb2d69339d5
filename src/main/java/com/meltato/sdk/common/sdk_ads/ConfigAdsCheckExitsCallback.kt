/*
 * A no-argument function that forwards true to the optional failure callback.
 */
package com.meltato.sdk.common.sdk_ads

class ConfigAdsCheckExitsCallback (private val callbackFail: ((Boolean) -> Unit)?): () -> Unit {
    override fun invoke() {
        callbackFail?.invoke(true)
    }
}
