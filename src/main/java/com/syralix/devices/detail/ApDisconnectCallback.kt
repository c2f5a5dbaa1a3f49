/*
 * Function object that asks the activity to show the access-point disconnect state when invoked.
 */
package com.syralix.devices.detail

internal class ApDisconnectCallback(
    private val activity: DeviceDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.showApDisconnect()
    }
}
