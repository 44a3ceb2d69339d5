/*
 * Lifecycle observer that forwards only the start and pause events to callbacks given at
 * construction, each a no-op by default, so callers pass just the events they need. All other
 * lifecycle events do nothing.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MyActivityObserver(
    private val onStart : () -> Unit = {},
    private val onPause : () -> Unit = {}
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        this.onStart.invoke()
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        this@MyActivityObserver.onPause.invoke()
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

}
