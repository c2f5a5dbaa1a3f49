package com.syralix.controller.bledevice.ui.activity

import android.view.LayoutInflater

import com.syralix.controller.bledevice.databinding.ActivityCameraParamControlBinding

/**
 * Function value the activity can hold to create its view binding; inflate(inflater) attaches no parent
 * view.
 */
internal class CameraParamControlBindingInflater :
    (LayoutInflater) -> ActivityCameraParamControlBinding {
    override fun invoke(inflater: LayoutInflater): ActivityCameraParamControlBinding {
        return ActivityCameraParamControlBinding.inflate(inflater)
    }
}
