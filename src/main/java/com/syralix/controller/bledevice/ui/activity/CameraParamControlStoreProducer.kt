/*
 * Returns the activity's own view-model store on each call, so view models are scoped to that
 * activity.
 */
package com.syralix.controller.bledevice.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class CameraParamControlStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
