/*
 * Dismiss callback for the location permission dialog that closes the dialog passed in at
 * construction and then starts the fragment's scan permission check.
 */
package com.syralix.device.ui.fragment

import com.syralix.hdp.core.connect.ui.dialog.LocationPermissionDialog

class LocationPermissionDismissAction(
    private val dialog: LocationPermissionDialog,
    private val fragment: DeviceFragment
) : Function1<LocationPermissionDialog, Unit> {
    override fun invoke(p1: LocationPermissionDialog) {
        dialog.dismiss()
        fragment.startCheckScanPermission()
    }
}
