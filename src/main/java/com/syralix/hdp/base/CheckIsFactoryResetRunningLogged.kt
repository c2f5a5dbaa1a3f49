/*
 * Asks the current device strategy whether a factory reset is running, logs the answer, and
 * returns null when no strategy is set.
 */
package com.syralix.hdp.base

import android.util.Log

/**
 * 查询恢复出厂设置执行结果
 *
 */
internal suspend fun IDevService.checkIsFactoryResetRunningLogged(): Boolean? {
    val result = currentDeviceStrategy?.checkIsFactoryResetRunning()
    Log.d(TAG, "checkIsFactoryResetRunning: result = $result")
    return result
}
