package com.meltato.sdk.common.sdk_ads

/**
 * The ads library's build constants (a library build writes this class in its own package): a release build.
 */
object BuildConfig {
    const val DEBUG = false
}
