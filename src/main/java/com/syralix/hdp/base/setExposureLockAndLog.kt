/*
 * Applies an exposure lock index and auto state through the current device strategy and logs the
 * Boolean result alongside both inputs.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setExposureLockAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    // A missing strategy makes this return false.
    val result = getCurrentDeviceStrategy()?.setExposureLock(curIndex, autoState) ?: false
    Log.d(TAG, "setExposureLock: result = ${result}, curIndex = ${curIndex}, autoState = ${autoState}")
    return result
}
