/*
 * Keeps one observable delete-mode switch for a view model, which starts off.
 */
package com.syralix.controller.bledevice.viewmodel

import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.hdp.core.IHollyDevOpt
import kotlinx.coroutines.flow.MutableStateFlow

class ToningTemplateViewModel: BaseViewModel<IUiIntent>(), IHollyDevOpt {
  /**
   * It is public and mutable, so any holder can flip it, and collectors get the latest value.
   */
  val isDeleteMode = MutableStateFlow(false)

}
