/*
 * Function object that shows the activity's long connection toast when invoked.
 */
package com.syralix.devices.detail

internal class ConnectLongToastAfterShow(
    private val activity: DeviceDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.showConnectLongToast()
    }
}
