/*
 * Logs each toning state Boolean and hands it, true or false, to the activity's
 * refreshUiByCameraOptionDialogState.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class ToningStateCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d(activity.TAG, "initObserver: needRefreshUiByToningState = $value")
        activity.refreshUiByCameraOptionDialogState(value)
    }
}
