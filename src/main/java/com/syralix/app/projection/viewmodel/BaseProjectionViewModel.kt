/*
 * Gives projection view models suspend calls that each end one link to currentHollyDevice, passing
 * either the control or the projection feature to disconnectLanDevice.
 */
package com.syralix.app.projection.viewmodel

import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt

abstract class BaseProjectionViewModel<I : IUiIntent> : BaseViewModel<I>(), IHollyDevOpt {

    suspend fun releaseRemoteControl() {
        disconnectLanDevice(currentHollyDevice, Feature.CONTROL)
    }

    suspend fun releaseProjection() {
        disconnectLanDevice(currentHollyDevice, Feature.PROJECTION)
    }
}
