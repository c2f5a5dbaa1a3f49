/*
 * Declares a view model driven by IUiIntent that also implements IHollyDevOpt and holds an
 * optional HollyDevice.
 */
package com.syralix.device.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.HollyDevice

class DeviceRegisterViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    /**
     * Starts null and can be reassigned by any caller, so every read must handle null.
     */
    var hollyDevice: HollyDevice? = null
}
