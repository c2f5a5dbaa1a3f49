/*
 * Starts BLE, MLS and LAN disconnects as concurrent coroutines.
 */
package com.syralix.hdp.core

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.disconnectAllHollyDevice(opt: IHollyDevOpt): Job {
    Log.d(opt.TAG, "disconnectAllHollyDevice: ")
    launch {
        opt.disConnectAllBleDevice()
    }
    launch {
        opt.disconnectAllMlsDevice()
    }
    // Only the LAN job is returned; joining it does not await the BLE or MLS ones.
    return launch {
        opt.disconnectAllLanDevice()
    }
}
