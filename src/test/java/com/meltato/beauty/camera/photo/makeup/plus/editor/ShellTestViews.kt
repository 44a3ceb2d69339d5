package com.meltato.beauty.camera.photo.makeup.plus.editor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper for the given time (a click within 400 ms of the last is dropped by the shell's listener). */
fun idleFor(ms: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}

/** The view under root whose text is the given text. */
fun View.findByText(text: String): View? {
    if (this is TextView && this.text.toString() == text) return this
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).findByText(text)?.let { return it }
        }
    }
    return null
}

/**
 * The ads layer is one object for the whole test run: a screen that starts it leaves it holding the
 * database of that test's application, which the next test's application no longer has.
 */
fun releaseAdsLayer() {
    com.meltato.sdk.common.sdk_ads.ConfigAds.getInstance().mRepository = null
}
