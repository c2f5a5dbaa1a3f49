/*
 * One step: emits true on needShowToningColorDialog, which may suspend the caller.
 */
package com.syralix.controller.bledevice.ui.activity

internal class ToningColorDialogRequestSecond(private val activity: CameraParamControlActivity) {
    suspend fun run() {
        activity.viewModel.needShowToningColorDialog.emit(true)
    }
}
