/*
 * Wraps the activity's long connect toast as a no-argument function value.
 */
package com.syralix.devices.detail

class ConnectLongToastAction(private val activity: DeviceDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.showConnectLongToast()
    }
}
