/*
 * Sends a microphone value and its index to the current device strategy, then logs and returns its
 * result.
 */
package com.syralix.hdp.base

import android.util.Log

/**
 * @param curValue 麦克风当前值
 * @param index 麦克风对应索引
 */
suspend fun IDevService.setMicVolumeAndLog(curValue: Double, index: Int): Boolean {
    // A missing device strategy yields false.
    val result = currentDeviceStrategy?.setMicVolume(curValue, index) ?: false
    Log.d(TAG, "setMicVolume: result = $result, curValue = $curValue, index = $index")
    return result
}
