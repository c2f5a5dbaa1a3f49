/*
 * Passes an HDR index and auto state to the current device strategy, then logs and returns its
 * result.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * @param curIndex HDR 索引
 * @param autoState HDR 自动状态
 */
suspend fun IDevService.setHdrAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    // With no device strategy set, the result is false and nothing is sent.
    val result = currentDeviceStrategy?.setHDR(curIndex, autoState) ?: false
    Log.d(TAG, "setHDR: result = $result, curIndex = $curIndex, autoState = $autoState")
    return result
}
