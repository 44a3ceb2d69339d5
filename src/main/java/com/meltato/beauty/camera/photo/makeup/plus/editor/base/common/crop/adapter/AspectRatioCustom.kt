package com.meltato.beauty.camera.photo.makeup.plus.editor.base.common.crop.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.steelkiwi.cropiwa.AspectRatio

/**
 * A crop ratio with its icons (plain and selected) and its label.
 */
class AspectRatioCustom(
    width: Int,
    height: Int,
    @DrawableRes val unselectItem: Int,
    @DrawableRes val selectedIem: Int,
    @StringRes val valueStringRes: Int
) : AspectRatio(width, height)
