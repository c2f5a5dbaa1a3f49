/*
 * Sets white balance through the current device strategy and logs the outcome with the requested
 * value and auto state.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setWbLog(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    // Reports false when no strategy is set.
    val result = currentDeviceStrategy?.setWB(curValue, autoState) ?: false
    Log.d(TAG, "setWB: result = $result, curValue = $curValue, autoState = $autoState")
    return result
}
