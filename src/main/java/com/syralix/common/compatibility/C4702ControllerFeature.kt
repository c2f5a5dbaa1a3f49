/*
 * Controller-side answers for model 2, based on the integer versionCode. Adjustment, upgrade IQ,
 * focus and HDR each depend on compareVersionCode against a numeric constant, while focus lock and
 * the size queries keep the BaseFeature defaults.
 */
package com.syralix.common.compatibility

import com.syralix.common.utils.VersionUtils

/**
 * 获取4702控制器当前所支持的功能
 * 判断依据：控制器当前的版本VersionCode
 */
class C4702ControllerFeature : BaseFeature() {
    override fun isSupportAdjustment(): Boolean {
        // Unlike the camera feature, a null comparison result counts as unsupported here.
        return VersionUtils.compareVersionCode(versionCode, ADJUSTMENT_VERSION) ?: false
    }

    override fun isSupportUpgradeIQ(): Boolean {
        return VersionUtils.compareVersionCode(versionCode, IQ_VERSION) ?: false
    }

    override fun isSupportFocus(): Boolean {
        return VersionUtils.compareVersionCode(versionCode, FOCUS_VERSION) ?: false
    }

    override fun isSupportHdr(): Boolean {
        return VersionUtils.compareVersionCode(versionCode, HDR_VERSION) ?: false
    }

    companion object {
        //最低兼容版本 HDR
        private const val HDR_VERSION = 1070101
        //最低兼容版本 对焦
        private const val FOCUS_VERSION = 1070001
        //最低兼容版本 调节
        private const val ADJUSTMENT_VERSION = 1070001
        //最低兼容版本 升级IQ
        private const val IQ_VERSION = 1070001
    }

}
