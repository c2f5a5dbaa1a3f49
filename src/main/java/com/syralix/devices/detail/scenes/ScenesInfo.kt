/*
 * Holds one scene option's title and drawable resource ids, an int value, and mutable selected and
 * shown flags, all private and read only through the accessor methods.
 */
package com.syralix.devices.detail.scenes

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ScenesInfo(
    @StringRes private val titleId: Int,
    @DrawableRes private val drawableResId: Int,
    private val bottomDrawableResId: Int,
    private val value: Int,
    private var isSelected:Boolean = false,
    private var isShow:Boolean = false
) {
    fun getTitleId() = titleId
    fun getDrawableResId() = drawableResId
    fun getBottomDrawableResId() = bottomDrawableResId
    fun getValue() = value
    fun isSelected() = isSelected
    /**
     * Both flags are constructor properties, so changing them changes equals and hashCode, and an
     * instance already stored in a hashed collection may no longer be found.
     */
    fun setSelected(selected: Boolean) { isSelected = selected }
    fun isShow() = isShow
    fun setShow(show: Boolean) { isShow = show }
}
