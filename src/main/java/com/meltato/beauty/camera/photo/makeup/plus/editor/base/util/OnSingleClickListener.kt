/*
 * Click listener base that drops any click arriving within 400 ms of the previous one.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.util

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    // Ignores clicks that come within 400 ms of the previous click.
    override fun onClick(v: View?) {
        val currentTime = SystemClock.uptimeMillis()
        val elapsedTime = currentTime - mLastClickTime
        // Updated even for dropped clicks, so taps every 300 ms never get through.
        mLastClickTime = currentTime
        if (elapsedTime <= 400) {
            return
        }
        onSingleClick()
    }

    abstract fun onSingleClick()
}
