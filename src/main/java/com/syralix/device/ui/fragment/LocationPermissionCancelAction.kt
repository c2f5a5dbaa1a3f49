/*
 * Cancel callback for the location permission dialog that ignores its argument and cancels the
 * dialog passed in at construction.
 */
package com.syralix.device.ui.fragment

import com.syralix.hdp.core.connect.ui.dialog.LocationPermissionDialog

class LocationPermissionCancelAction(
    private val dialog: LocationPermissionDialog
) : Function1<LocationPermissionDialog, Unit> {
    override fun invoke(p1: LocationPermissionDialog) {
        dialog.cancel()
    }
}
