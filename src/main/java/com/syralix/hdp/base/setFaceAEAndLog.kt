/*
 * Sets the face AE index and auto state via the current device strategy, returning false without
 * one, and logs the outcome.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setFaceAEAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    val result = getCurrentDeviceStrategy()?.setFaceAE(curIndex, autoState) ?: false
    Log.d(TAG, "setFaceAE: result = ${result}, curIndex = ${curIndex}, autoState = ${autoState}")
    return result
}
