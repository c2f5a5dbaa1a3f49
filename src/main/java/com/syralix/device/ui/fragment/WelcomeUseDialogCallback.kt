/*
 * No-argument callback whose invoke performs no action.
 */
package com.syralix.device.ui.fragment

class WelcomeUseDialogCallback : Function0<Unit> {
    override fun invoke() {

    }

}
