/*
 * Splash view model that decides whether to show the privacy-policy dialog.
 */
package com.syralix.controller.viewmodel

import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.utils.FlavorUtil
import com.syralix.controller.util.Util

class SplashViewModel : BaseViewModel<IUiIntent>() {
  fun needShowPrivatePolicyDialog(): Boolean {
    // True only for inland builds with no stored consent, because a missing key reads as not
    // agreed.
    val v = FlavorUtil.isInland() && !SPUtils.getInstance()
      .getBoolean(Util.KEY_AGREE_PRIVATE_POLICY, false)
    Log.d(TAG, "needShowPrivatePolicyDialog: $v")
    return v
  }
}
