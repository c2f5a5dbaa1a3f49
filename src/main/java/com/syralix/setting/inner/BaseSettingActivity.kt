package com.syralix.setting.inner

import com.syralix.common.HollyActivity

/**
 * Base of the device setting screens: a HollyActivity, which runs initView then initData from onCreate.
 */
abstract class BaseSettingActivity : HollyActivity()
