/*
 * Cancels the permission dialog captured at construction; the dialog passed to invoke is ignored.
 */
package com.syralix.hdp.core.connect.ui.dialog

internal class LocationPermissionCancelHandler(
    private val permissionDialog: LocationPermissionDialog
) : Function1<LocationPermissionDialog, Unit> {
    override fun invoke(it: LocationPermissionDialog) {
        permissionDialog.cancel()
    }
}
