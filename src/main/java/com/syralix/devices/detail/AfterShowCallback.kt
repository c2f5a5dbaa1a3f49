/*
 * Wraps a no-argument lambda as a function object that simply forwards each call to it.
 */
package com.syralix.devices.detail

internal class AfterShowCallback(
    private val afterShow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        afterShow.invoke()
    }
}
