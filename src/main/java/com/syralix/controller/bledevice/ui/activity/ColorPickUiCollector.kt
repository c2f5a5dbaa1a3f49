/*
 * Logs each Boolean from the collected flow, then passes it unchanged to the activity's
 * showColorPickUi, so both true and false reach it.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class ColorPickUiCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d(activity.TAG, "initObserver: needShowColorPickUi = $value")
        activity.showColorPickUi(value)
    }
}
