/*
 * Sets the focus mode index and auto state through the current device strategy and logs the
 * outcome; a missing strategy gives false.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.ParamDataEnum

suspend fun IDevService.setFocusModeAndLog(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    val result = getCurrentDeviceStrategy()?.setFocusMode(curIndex, autoState) ?: false
    Log.d(TAG, "setFocusMode: result = ${result}, curIndex = ${curIndex}, autoState = ${autoState}")
    return result
}
