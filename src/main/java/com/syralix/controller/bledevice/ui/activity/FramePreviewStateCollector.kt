/*
 * Logs each nullable preview state from the flow and forwards only non-null values to the
 * activity's refreshUiByFramePreviewState.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class FramePreviewStateCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        Log.d(activity.TAG, "initObserver: isFramePreviewing = $value")
        // A null value is logged but skipped, so the UI keeps its current preview state until a
        // true or false arrives.
        if (value == null) return
        activity.refreshUiByFramePreviewState(value)
    }
}
