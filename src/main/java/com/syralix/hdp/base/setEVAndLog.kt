/*
 * Sends an EV value and auto state to the current device strategy, logging the outcome with both
 * inputs.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setEVAndLog(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    val result = getCurrentDeviceStrategy()?.setEV(curValue, autoState) ?: false
    Log.d(TAG, "setEV: result = ${result}, curValue = ${curValue}, autoState = ${autoState}")
    return result
}
