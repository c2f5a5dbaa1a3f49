package com.syralix.hdp.core

import android.content.Context
import android.util.Log
import com.syralix.hdp.device.HollyDevice

/**
 * [superConnectMlsDevice] is the IMlsDevOpt implementation of connectMlsDevice,
 * not the IHollyDevOpt override that runs this function.
 */
internal suspend fun IHollyDevOpt.resetAndConnectMlsDevice(
    context: Context,
    hollyDevice: HollyDevice,
    superConnectMlsDevice: suspend (Context, HollyDevice) -> Boolean,
): Boolean {
    // The reset always runs before the connect, so every connect attempt starts after
    // resetMlsOperator.
    resetMlsOperator()
    val result = superConnectMlsDevice(context, hollyDevice)
    Log.d(TAG, "connectMlsDevice: hollyDevice = $hollyDevice, result = $result")
    return result
}
