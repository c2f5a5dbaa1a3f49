/*
 * Forwards a registration result to the current device strategy, logs the Boolean outcome and
 * returns it, giving false when there is no strategy.
 */
package com.syralix.hdp.base

import android.util.Log
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun IDevService.setDeviceRegisterResultAndLog(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean {
    val result = getCurrentDeviceStrategy()?.setDeviceRegisterResult(registerResult) ?: false
    Log.d(TAG, "setDeviceRegisterResult: result = ${result}")
    return result
}
