/*
 * Passes an ISO index and auto state to the current device strategy, then logs and returns its
 * result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @param curIndex ISO 索引
 * @param autoState ISO 自动状态
 */
suspend fun IDevService.setIsoAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    // With no device strategy set, the result is false and nothing is sent.
    val result = currentDeviceStrategy?.setISO(curIndex, autoState) ?: false
    Log.d(TAG, "setISO: result = $result, curIndex = $curIndex, autoState = $autoState")
    return result
}
