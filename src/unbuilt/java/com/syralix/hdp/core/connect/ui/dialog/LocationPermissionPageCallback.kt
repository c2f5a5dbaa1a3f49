/*
 * Handles the return from the permission page: a grant retries the device connection, and a denial
 * fails the dialog with a fixed message.
 */
package com.syralix.hdp.core.connect.ui.dialog

import com.hjq.permissions.OnPermissionPageCallback

class LocationPermissionPageCallback(
    private val dialog: DeviceConnectDialog
) : OnPermissionPageCallback {
    override fun onGranted() {
        this.dialog.tryConnectDevice()
    }

    override fun onDenied() {
        this.dialog.onFailure("ble permission is not granted")
    }
}
