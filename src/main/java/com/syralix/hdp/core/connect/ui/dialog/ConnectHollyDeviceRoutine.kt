package com.syralix.hdp.core.connect.ui.dialog

import android.content.Context
import com.syralix.hdp.device.HollyDevice
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ConnectHollyDeviceRoutine(
    private val hollyDevice: HollyDevice?,
    private val dialog: DeviceConnectDialog,
    private val context: Context,
    private val coroutine: CancellableContinuation<Boolean>
) {
    suspend fun run() {
        // A null device or device type resumes the caller with a failure result.
        hollyDevice?.deviceType?.let {
            val connectHollyDevice = ConnectHollyDeviceInner(dialog, context, hollyDevice)
            if (it.isLanDevice()) {
                // LAN devices report their connection result later through this callback
                dialog.lanDeviceConnectRecord = LanDeviceConnectRecord(coroutine)
                // Its return value is ignored; only the stored callback resumes the caller.
                connectHollyDevice.invoke()
                return
            }
            coroutine.resume(connectHollyDevice.invoke())
        } ?: coroutine.resume(false)
    }
}
