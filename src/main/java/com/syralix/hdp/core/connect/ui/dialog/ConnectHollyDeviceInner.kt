package com.syralix.hdp.core.connect.ui.dialog

import android.content.Context
import com.syralix.hdp.device.HollyDevice

/**
 * Defers the view model's connect call; the device is never null here.
 */
internal class ConnectHollyDeviceInner(
    private val dialog: DeviceConnectDialog,
    private val context: Context,
    private val hollyDevice: HollyDevice
) : suspend () -> Boolean {
    override suspend operator fun invoke(): Boolean =
        dialog.viewModel.connectHollyDevice(context, hollyDevice)
}
