/*
 * Logs each Boolean from the flow; only true calls showToningTemplateDialog, so each true emission
 * triggers one call.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class ToningTemplateDialogCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d(activity.TAG, "initObserver: needShowToningTemplateDialog = $value")
        if (value) {
            activity.showToningTemplateDialog()
        }
    }
}
