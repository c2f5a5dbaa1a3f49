/*
 * Sets zoom through the current device strategy and logs the outcome together with the requested
 * value and auto state.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setZoomLog(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    // Reports false when there is no current strategy.
    val result = currentDeviceStrategy?.setZoom(curValue, autoState) ?: false
    Log.d(TAG, "setZoom: result = $result, curValue = $curValue, autoState = $autoState")
    return result
}
