/*
 * Returns the activity's default view-model factory each time it is invoked, as a plain function
 * object.
 */
package com.syralix.controller.bledevice.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class CameraParamControlFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
