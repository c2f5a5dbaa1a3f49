/*
 * Passes an anti-flicker index and auto state to the current device strategy and logs all three
 * values.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    // Returns false when no strategy is set.
    val result = currentDeviceStrategy?.setAntiFlicker(curIndex, autoState) ?: false
    Log.d(TAG, "setAntiFlicker: result = $result, curIndex = $curIndex, autoState = $autoState")
    return result
}
