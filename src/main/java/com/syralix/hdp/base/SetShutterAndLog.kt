/*
 * Passes a shutter index and auto state to the current device strategy, then logs and returns its
 * result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @param curIndex 快门 索引
 * @param autoState 快门自动状态
 */
suspend fun IDevService.setShutterAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    // With no device strategy set, the result is false and nothing is sent.
    val result = currentDeviceStrategy?.setShutter(curIndex, autoState) ?: false
    Log.d(TAG, "setShutter: result = $result, curIndex = $curIndex, autoState = $autoState")
    return result
}
