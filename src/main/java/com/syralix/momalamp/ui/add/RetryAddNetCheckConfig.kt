/*
 * Callback that reruns activity.addNetCheckConfig on the same items, passing true as its second
 * argument.
 */
package com.syralix.momalamp.ui.add

internal class RetryAddNetCheckConfig(
    private val activity: AddDeviceActivity,
    private val itemList: List<AddDeviceItemInfo>
) : () -> Unit {
    override fun invoke() {
        activity.addNetCheckConfig(itemList, true)
    }
}
