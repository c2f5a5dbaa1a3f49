/*
 * Answers which Android release the device runs by checking SDK_INT, and picks storage permissions
 * by the app's target SDK. Below target 33 it returns the legacy read/write storage pair;
 * otherwise it returns the media permissions the caller passes in.
 */
package com.syralix.common.utils

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * 该Utils主要便于对版本差异性的处理
 */
object PermissionUtils {
    /* 媒体类型.*/
    private const val READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
    private const val WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"

    private val EXTERNAL_STORAGE_PERMISSIONS = listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    /*Android 13媒体文件类型 (image/audio/video)*/
    const val READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES"
    const val READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO"
    const val READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO"

    //--------------------------------Build.VERSION系统版本------------------------------
    /*<23 Android 早期版本 无需动态申请权限*/
    fun isMinM() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    /* >=26*/
    fun isO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /*>=24*/
    fun isMaxN() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Unlike the other checks, isN matches API 24 exactly, not 24 and above.
     */
    fun isN() = Build.VERSION.SDK_INT == Build.VERSION_CODES.N

    fun isP() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    fun isQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    fun isTIRAMISU() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * targetSdk< 33  -> READ_EXTERNAL_STORAGE / WRITE_EXTERNAL_STORAGE
     * targetSdk>=33  -> 传入的 permissions（如 READ_MEDIA_IMAGES/READ_MEDIA_VIDEO/READ_MEDIA_AUDIO）
     */
    fun getReadMediaStorePermissions(vararg permissions: String): List<String> {
        val result = mutableListOf<String>()
        // The branch keys on the app's target SDK, not the device SDK, so an app targeting below
        // 33 gets the legacy pair even on a 33+ device.
        if (AppUtils.getAppTargetSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
            // If no arguments are passed, this branch returns an empty list.
            result.addAll(permissions)
        } else {
            result.addAll(EXTERNAL_STORAGE_PERMISSIONS)
        }
        return result
    }
}
