/*
 * Function object that updates the shutter view's type from a selected position index.
 */
package com.syralix.devices.detail

import com.syralix.devices.detail.view.shutter.ShutterView

private class ShutterModeUpdater(
    private val shutterView: ShutterView
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        shutterView.updateShutterTypeByPosition(position)
    }
}
