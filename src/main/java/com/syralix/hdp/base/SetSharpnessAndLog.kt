/*
 * Passes a sharpness value and auto state to the current device strategy, then logs and returns
 * its result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @param curValue 锐度
 * @param autoState 锐度自动状态
 */
suspend fun IDevService.setSharpnessAndLog(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    // With no device strategy set, the result is false and nothing is sent.
    val result = currentDeviceStrategy?.setSharpness(curValue, autoState) ?: false
    Log.d(TAG, "setSharpness: result = $result, curValue = $curValue, autoState = $autoState")
    return result
}
