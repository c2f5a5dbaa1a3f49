/*
 * Suspending task whose only step is calling stopFrameRecord with false.
 */
package com.syralix.controller.bledevice.ui.activity

internal class FrameRecordInterruptStopTask(private val activity: CameraParamControlActivity) {
    suspend fun run() {
        activity.stopFrameRecord(false)
    }
}
