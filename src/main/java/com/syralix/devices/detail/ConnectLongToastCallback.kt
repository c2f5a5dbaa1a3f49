/*
 * File-private function object that shows the activity's long connection toast when invoked.
 */
package com.syralix.devices.detail

private class ConnectLongToastCallback(
    private val activity: DeviceDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.showConnectLongToast()
    }
}
