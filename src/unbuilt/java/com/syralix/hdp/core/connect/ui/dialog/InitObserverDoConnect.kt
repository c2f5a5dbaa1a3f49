/*
 * Suspends while the dialog runs its device connect step.
 */
package com.syralix.hdp.core.connect.ui.dialog

internal class InitObserverDoConnect(
    private val dialog: DeviceConnectDialog
) {
    suspend fun run() {
        dialog.doConnectDevice()
    }
}
