/*
 * Debounced click listener that runs the callback stored in a CommonAction. BaseHeaderView uses it
 * for its back area, and a null callback makes the click a no-op.
 */
package com.meltato.beauty.camera.photo.makeup.plus.editor.base.widget

import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.CommonAction
import com.meltato.beauty.camera.photo.makeup.plus.editor.base.util.OnSingleClickListener

class BaseHeaderViewLeftActionListener(private val leftAction: CommonAction) :
    OnSingleClickListener() {

    override fun onSingleClick() {
        leftAction.action?.invoke()
    }
}
