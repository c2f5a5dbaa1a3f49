/*
 * Declares a view model with no members of its own, typed on IUiIntent and implementing
 * IHollyDevOpt.
 */
package com.syralix.device.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt

class DeviceResetViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {
    
}
