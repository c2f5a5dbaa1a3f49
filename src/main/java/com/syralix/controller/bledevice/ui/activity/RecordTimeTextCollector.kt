/*
 * On each emission, sets tvRecordingTime to the view model's current recordTimeFormated value
 * rather than to the emitted string.
 */
package com.syralix.controller.bledevice.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class RecordTimeTextCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.binding.tvRecordingTime.text =
            activity.viewModel.recordTimeFormated.value
    }
}
