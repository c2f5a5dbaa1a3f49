/*
 * No-argument callback that calls the activity's stopRtsp with true and false.
 */
package com.syralix.controller.bledevice.ui.activity

internal class RtspDisableDialogAction(private val activity: CameraParamControlActivity) :
    () -> Unit {
    override fun invoke() {
        activity.stopRtsp(true, false)
    }
}
