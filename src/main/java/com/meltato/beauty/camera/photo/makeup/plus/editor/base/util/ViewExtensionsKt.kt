/*
 * View extension that wraps a lambda in OnSingleClickListener, so quick repeat clicks are dropped.
 */
@file:JvmName("ViewExtensionsKt")

package com.meltato.beauty.camera.photo.makeup.plus.editor.base.util

import android.view.View

fun View.setOnSingleClick(action : () -> Unit) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick() {
            action.invoke()
        }
    })
}
