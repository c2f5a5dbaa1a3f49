/*
 * A view model keyed on IUiIntent; its empty body inherits all behavior from BaseViewModel and
 * IHollyDevOpt.
 */
package com.syralix.controller.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt

class MainViewModel: BaseViewModel<IUiIntent>(), IHollyDevOpt {
}
