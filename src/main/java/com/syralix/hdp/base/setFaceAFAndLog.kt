/*
 * Sets the face AF index and auto state via the current device strategy, logging the result, which
 * is false when no strategy exists.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setFaceAFAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    val result = getCurrentDeviceStrategy()?.setFaceAF(curIndex, autoState) ?: false
    Log.d(TAG, "setFaceAF: result = ${result}, curIndex = ${curIndex}, autoState = ${autoState}")
    return result
}
