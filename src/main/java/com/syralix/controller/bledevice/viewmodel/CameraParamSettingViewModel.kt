/*
 * Defines a view model, typed on IUiIntent, that also implements IHollyDevOpt.
 */
package com.syralix.controller.bledevice.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt

/**
 * Declares no members, so all its behavior comes from its two supertypes.
 */
class CameraParamSettingViewModel: BaseViewModel<IUiIntent>(), IHollyDevOpt {
}
