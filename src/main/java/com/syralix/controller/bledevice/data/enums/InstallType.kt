/*
 * Models the four camera mounting positions as a closed set of singleton objects. Each one bundles
 * a title string, a description string and an illustration image with the RtspOrientation value it
 * maps to. Because the class is sealed, a when over InstallType that covers all four objects needs
 * no else branch.
 */
package com.syralix.controller.bledevice.data.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syralix.controller.bledevice.R
import com.syralix.hdp.data.entity.SystemDataEnum

/**
 * 安装类型枚举
 */
sealed class InstallType(
    @StringRes val titleResId: Int,
    @StringRes val descResId: Int,
    @DrawableRes val iconResId: Int,
    val orientation: SystemDataEnum.RtspOrientation
) {
    /**
     * Maps to D_0.
     */
    object NormalLandscape : InstallType(
        R.string.install_type_normal_landscape_title,
        R.string.install_type_normal_landscape_desc,
        R.mipmap.img_install_type_normal_landscape,
        SystemDataEnum.RtspOrientation.D_0
    )

    /**
     * Maps to D_180, the inverse of NormalLandscape.
     */
    object AntiLandscape : InstallType(
        R.string.install_type_anti_landscape_title,
        R.string.install_type_anti_landscape_desc,
        R.mipmap.img_install_type_anti_landscape,
        SystemDataEnum.RtspOrientation.D_180
    )

    /**
     * Maps to D_90.
     */
    object NormalPortrait : InstallType(
        R.string.install_type_normal_portrait_title,
        R.string.install_type_normal_portrait_desc,
        R.mipmap.img_install_type_normal_portrait,
        SystemDataEnum.RtspOrientation.D_90
    )

    /**
     * Maps to D_270, the inverse of NormalPortrait.
     */
    object AntiPortrait : InstallType(
        R.string.install_type_anti_portrait_title,
        R.string.install_type_anti_portrait_desc,
        R.mipmap.img_install_type_anti_portrait,
        SystemDataEnum.RtspOrientation.D_270
    )
}
