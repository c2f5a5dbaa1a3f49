/*
 * Turns the callback-based ApConnectManager.connect into a suspending call using the saved hotspot
 * info. It returns true when connected or already connected, false on any failure or when no
 * hotspot info is saved, and null when the error is USER_CANCELLED.
 */
package com.syralix.hdp.core

import android.content.Context
import android.util.Log
import com.valbeto.ap.ui.ApConnectManager
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 使用 ApConnectManager 中保存的热点信息连接 AP，用户取消时返回 null
 */
suspend fun IHollyDevOpt.connectDeviceAp(context: Context, timeOut: Long): Boolean? {
    val isConnected = suspendCancellableCoroutine<Boolean?> { continuation ->
        ApConnectManager.getApInfo()?.let { apInfo ->
            val isAlreadyApConnected = ApConnectManager.isApConnected(context) == true
            // isApConnected may return null, which counts as not connected because of the == true
            // check.
            if (isAlreadyApConnected) {
                Log.w(TAG, "connectDeviceAp: already connected to ap")
                continuation.resume(true)
                return@let
            }

            ApConnectManager.connect(context, apInfo.ssid, apInfo.pas, timeOut, onSuccess = {
                try {
                    // Resuming a continuation that has already been resumed throws
                    // IllegalStateException, so it is caught and logged here and does not escape
                    // into the callback.
                    continuation.resume(true)
                } catch (e: Exception) {
                    Log.e(TAG, "connectDeviceAp: ${e.message}")
                    e.printStackTrace()
                }
            }, onFail = { errorCode ->
                Log.e(TAG, "connectDeviceAp: onConnectFailed -> errorCode = $errorCode")
                try {
                    // Cancellation maps to null so callers can tell it apart from a real failure,
                    // which is false.
                    if (errorCode == ConnectionErrorCode.USER_CANCELLED) {
                        continuation.resume(null)
                    } else {
                        continuation.resume(false)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "connectDeviceAp: ${e.message}")
                    e.printStackTrace()
                }
            })
        } ?: run {
            // No saved hotspot info, so this returns false without trying to connect.
            Log.w(TAG, "connectDeviceAp: apInfo is null")
            continuation.resume(false)
        }
    }
    Log.d(TAG, "connectDeviceAp: result = $isConnected")
    return isConnected
}
