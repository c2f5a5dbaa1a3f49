/*
 * Defines the four install kinds. Each one has a title and hint string resource, an icon, and the
 * ApRotation it stands for. Each kind is a singleton object, so equality means identity, which the
 * adapter's selection check relies on. Because the class is sealed, a `when` over these kinds can
 * cover them all.
 */
package com.syralix.devices.detail.installkind

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syralix.devices.R
import com.syralix.devices.detail.ap.ApRotation

/**
 * Title and hint are resource ids, not text. They are resolved through a Context where the rows
 * are bound.
 */
sealed class InstallKindModel(
    @StringRes val title: Int,
    @StringRes val hint: Int,
    @DrawableRes val iconId: Int,
    val rotation: ApRotation
) {
    object NormalPortrait:InstallKindModel(
        title=R.string.normal_portrait_title,
        hint=R.string.normal_portrait_hint,
        iconId=R.mipmap.normal_portrait_icon,
        rotation= ApRotation.NormalProtrait)
    object NormalLand:InstallKindModel(
        title=R.string.normal_land_title,
        hint=R.string.normal_land_hint,
        iconId=R.mipmap.normal_land_icon,
        rotation= ApRotation.NormalLand)
    object AntiPortrait:InstallKindModel(
        title=R.string.anti_portrait_title,
        hint=R.string.anti_portrait_hint,
        iconId=R.mipmap.anti_portrait_icon,
        rotation= ApRotation.AntiProtrait)
    object AntiLand:InstallKindModel(
        title=R.string.anti_land_title,
        hint=R.string.anti_land_hint,
        iconId=R.mipmap.anti_land_icon,
        rotation= ApRotation.AntiLand)
}
