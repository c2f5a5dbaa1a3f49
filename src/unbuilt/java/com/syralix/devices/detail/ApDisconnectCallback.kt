package com.syralix.devices.detail

/**
 * Adapts showApDisconnect to a no-arg callback.
 */
private class ApDisconnectCallback(
    private val activity: DeviceDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.showApDisconnect()
    }
}
