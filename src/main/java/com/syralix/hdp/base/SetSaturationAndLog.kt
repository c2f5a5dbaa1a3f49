/*
 * Passes a saturation value and auto state to the current device strategy, then logs and returns
 * its result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @param curValue:  饱和度
 * @param autoState: 自动状态
 */
suspend fun IDevService.setSaturationAndLog(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    // With no device strategy set, the result is false and nothing is sent.
    val result = currentDeviceStrategy?.setSaturation(curValue, autoState) ?: false
    Log.d(TAG, "setSaturation: result = $result, curValue = $curValue, autoState = $autoState")
    return result
}
