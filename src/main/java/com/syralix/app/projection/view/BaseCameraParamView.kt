/*
 * Narrows the shared camera-parameter view to Double values for the projection screens, and
 * returns null from getBindData so no device data is bound.
 */
package com.syralix.app.projection.view

import android.content.Context
import android.util.AttributeSet
import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * The camera-parameter view base of the projection screens: the generic one of the camera control
 * screens over Double values. Projection views are given their values directly, so none is bound
 * from the device data.
 */
abstract class BaseCameraParamView(context: Context, attrs: AttributeSet?) :
    com.syralix.controller.bledevice.view.param.BaseCameraParamView<Double>(context, attrs) {

    override fun getBindData(): DeviceDataEntity.CameraParam? = null
}
