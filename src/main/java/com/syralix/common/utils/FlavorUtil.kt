/*
 * Tells whether the build is the inland or the oversea flavor. It reads the FLAVOR field of the
 * main module's BuildConfig once, when the object is first used.
 */
package com.syralix.common.utils

import java.util.Objects

object FlavorUtil {

    private val currentFlavor: String = run {
        val mBuildConfig = BuildUtils.getMainModuleBuildConfig()
        val buildConfigClass = mBuildConfig?.javaClass
        val buildConfigFiled = buildConfigClass?.getField("FLAVOR")
        // requireNonNull throws if BuildConfig could not be loaded or the field is null, so the
        // object then fails to initialize.
        Objects.requireNonNull(buildConfigFiled?.get(null)).toString()
    }

    private const val FLAVOR_INLAND = "inland"
    private const val FLAVOR_OVERSEA = "oversea"

    /**
     * A null flavor returns false.
     */
    fun isOversea(flavor: String? = currentFlavor): Boolean = FLAVOR_OVERSEA == flavor

    fun isInland(flavor: String? = currentFlavor): Boolean = FLAVOR_INLAND == flavor


}
