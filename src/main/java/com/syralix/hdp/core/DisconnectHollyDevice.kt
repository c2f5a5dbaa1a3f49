/*
 * Disconnects a device by dispatching on its type to the BLE, LAN or MLS routine. A null device, a
 * null type or an unmatched type returns false.
 */
package com.syralix.hdp.core

import android.util.Log
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.lan.ILanDevOpt

suspend fun IHollyDevOpt.disconnectHollyDevice(hollyDevice: HollyDevice?): Boolean {
    var result = false
    hollyDevice?.deviceType?.let { deviceType ->
        if (deviceType.isBleDevice()) {
            result = disConnectBleDevice(hollyDevice)
        } else if (deviceType.isLanDevice()) {
            // The cast needs the receiver to also implement ILanDevOpt, or it throws
            // ClassCastException.
            result = (this as ILanDevOpt).disconnectLanDevice(hollyDevice)
        } else if (deviceType.isMlsDevice()) {
            result = disconnectMlsDevice(hollyDevice)
        }
    }
    Log.d(TAG, "disconnectHollyDevice: hollyDevice = $hollyDevice, result = $result")
    return result
}
