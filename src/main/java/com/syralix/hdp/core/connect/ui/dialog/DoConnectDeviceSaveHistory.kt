/*
 * Suspends while the dialog's view model saves the dialog's current device to local history, using
 * the dialog's context.
 */
package com.syralix.hdp.core.connect.ui.dialog

internal class DoConnectDeviceSaveHistory(
    private val dialog: DeviceConnectDialog
) {
    suspend fun run() {
        dialog.viewModel.saveDeviceToLocalHistory(
            dialog.requireContext(),
            dialog.hollyDevice
        )
    }
}
