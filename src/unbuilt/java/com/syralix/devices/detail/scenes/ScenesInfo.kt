package com.syralix.devices.detail.scenes

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Equality and hashCode include the mutable isSelected and isShow flags.
 */
data class ScenesInfo(
    @StringRes val titleId: Int,
    @DrawableRes val drawableResId: Int,
    val bottomDrawableResId: Int,
    val value: Int,
    var isSelected:Boolean = false,
    var isShow:Boolean = false
)
