/*
 * Logs each split count from the flow and calls the activity's splitFrameRecord when the count is
 * positive.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class FrameRecordSplitCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log.d(activity.TAG, "initObserver: frameRecordSplitTimes = $value")
        // Zero and negative values are only logged; each positive value, such as 1 then 2,
        // triggers one split call.
        if (value > 0) {
            activity.splitFrameRecord()
        }
    }
}
