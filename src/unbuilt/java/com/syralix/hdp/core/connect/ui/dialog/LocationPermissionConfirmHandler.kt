/*
 * On confirm, dismisses the captured permission dialog, shows the connect dialog's loading state,
 * then requests location permission.
 */
package com.syralix.hdp.core.connect.ui.dialog

internal class LocationPermissionConfirmHandler(
    private val permissionDialog: LocationPermissionDialog,
    private val dialog: DeviceConnectDialog
) : Function1<LocationPermissionDialog, Unit> {
    /**
     * The parameter shadows the field, so this.dialog is needed to reach the connect dialog.
     */
    override fun invoke(dialog: LocationPermissionDialog) {
        permissionDialog.dismiss()
        this.dialog.showLoading(true)
        this.dialog.requestLocationPermission()
    }
}
