/*
 * Gives the prefix for APK file names. It reads the APK_FILE_PREFIX_NAME static field of the main
 * module's BuildConfig by reflection and falls back to the app name.
 */
package com.syralix.common.utils

import android.annotation.SuppressLint
import com.blankj.utilcode.util.AppUtils

object ApkUtils {

    private const val TAG = "ApkUtils"

    private const val APK_FILE_PREFIX_NAME = "APK_FILE_PREFIX_NAME"

    @SuppressLint("PrivateApi")
    fun getApkFilePrefixName(): String {
        val mBuildConfig = BuildUtils.getMainModuleBuildConfig()
        val buildConfigClass = mBuildConfig?.javaClass
        val buildConfigFiled = buildConfigClass?.getField(APK_FILE_PREFIX_NAME)
        // The app name is used when no BuildConfig instance could be made or when the field holds
        // null. The class must declare the public field for getField to succeed.
        return buildConfigFiled?.get(null)?.toString() ?: AppUtils.getAppName()
    }
}
