/*
 * Passes a contrast value and auto state to the current device strategy and logs all three values.
 */
package com.syralix.hdp.base

import android.util.Log

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * This setter takes a Double value, while the anti-flicker and aperture setters take an Int index.
 */
suspend fun IDevService.setContrast(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
    // Returns false when no strategy is set.
    val result = currentDeviceStrategy?.setContrast(curValue, autoState) ?: false
    Log.d(TAG, "setContrast: result = $result, curValue = $curValue, autoState = $autoState")
    return result
}
